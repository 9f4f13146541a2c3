/*
 * Tests that validating a faces-config document reports a duplicate managed-bean name and an
 * unknown bean class as errors, each at the offending tag. The example files as copied must
 * validate with no messages.
 */
package com.m7.wide.jsf;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.FileMessage;
import com.m7.wide.jsf.config.FacesConfigDoc;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J4: a faces-config file validated as the host validates it. */
class FacesConfigValidationTest {
    @TempDir
    Path tempDir;

    @Test
    void j4DuplicateBeanNameAndUnknownBeanClassAreErrors() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        assertTrue(FacesConfigModelTest.open(example, "/WEB-INF/faces-config.xml").doValidate().isEmpty());
        assertTrue(FacesConfigModelTest.open(example, "/WEB-INF/faces-navigation.xml").doValidate().isEmpty());

        // Three beans: a with a known class, a again with a class that does not exist, and b with
        // no class tag.
        String text = "<faces-config>"
                + "<managed-bean><managed-bean-name>a</managed-bean-name>"
                + "<managed-bean-class>com.example.tutorial.UserBean</managed-bean-class></managed-bean>"
                + "<managed-bean><managed-bean-name>a</managed-bean-name>"
                + "<managed-bean-class>com.example.tutorial.Nope</managed-bean-class></managed-bean>"
                + "<managed-bean><managed-bean-name>b</managed-bean-name></managed-bean></faces-config>";
        Files.writeString(example.file("/WEB-INF/faces-config.xml").toPath(), text);
        FacesConfigDoc config = FacesConfigModelTest.open(example, "/WEB-INF/faces-config.xml");
        List<FileMessage> errors = config.doValidate();
        // Exactly two errors: the duplicate name a and the unknown class. Bean b gives none.
        assertEquals(2, errors.size(), "a bean without a class tag is not checked: " + errors);
        for (FileMessage error : errors)
            assertEquals(FileMessage.ERROR, error.getSeverity());
        // Offset of the second managed-bean start tag, found by searching again one character
        // after the first. The duplicate is reported at the later bean, not the first.
        int secondBean = text.indexOf("<managed-bean>", 1 + text.indexOf("<managed-bean>"));
        assertTrue(errors.stream().anyMatch(e -> e.getMessage().contains("Duplicate") && e.getOffset() == secondBean));
        // The unknown-class error must sit at the start of that class tag, not at its enclosing
        // bean.
        int unknownClass = text.indexOf("<managed-bean-class>com.example.tutorial.Nope");
        assertTrue(errors.stream().anyMatch(e -> e.getMessage().contains("Nope") && e.getOffset() == unknownClass));
    }
}
