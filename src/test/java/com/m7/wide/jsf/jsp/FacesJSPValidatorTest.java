/*
 * Checks the navigation-outcome messages of the JSP validator by running it over whole pages of an
 * example project built in a temporary folder. A test may first rewrite a page on disk and then
 * parses it. It then calls messages, which makes one startValidation call and hands every element
 * of the page to validateElem. The helper returns only the message strings, in the order the
 * validator added them, so each assertion compares an exact ordered list and an empty list means
 * the page passed.
 */
package com.m7.wide.jsf.jsp;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.FileMessage;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentValidator;
import com.m7.wide.mldoc.ElementIterator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J19: action outcomes of a page that no navigation case of the merged faces-config takes. */
class FacesJSPValidatorTest {
    /**
     * JUnit injects a fresh folder for each test method, so the page rewritten in the second test
     * never reaches the first.
     */
    @TempDir
    Path tempDir;

    @Test
    void unmatchedLiteralAndMethodOutcomesOfTheExamplePages() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        assertEquals(List.of("The outcome \"help\" does not match any navigation case.",
                "The outcome \"lost\" does not match any navigation case."), messages(example, "/login.jsp"),
                "help is a case of /products.jsp only");
        assertEquals(List.of("The outcome \"cancelled\" returned by method cancel does not match any navigation case."),
                messages(example, "/products.jsp"), "order's \"ordered\" takes the case kept for its from-action");
        assertEquals(List.of(), messages(example, "/order.jsp"), "logout is a case of the rule for every page");
    }

    @Test
    void literalOutcomeDoesNotTakeACaseKeptForAnAction() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Path page = example.file("/products.jsp").toPath();
        // The file is changed before it is parsed, so the literal action logout becomes ordered.
        // The first test shows the config accepts ordered only for one from-action, so it is now
        // reported after the unchanged method outcome.
        Files.writeString(page, Files.readString(page).replace("action=\"logout\"", "action=\"ordered\""));
        assertEquals(List.of("The outcome \"cancelled\" returned by method cancel does not match any navigation case.",
                "The outcome \"ordered\" does not match any navigation case."), messages(example, "/products.jsp"));
    }

    /**
     * Every element of the page goes to the validator obtained for the text/jsp type, all writing
     * into one shared list.
     */
    private static List<String> messages(ExampleProject example, String uri) throws Exception {
        Document page = DocumentFactory.createDocument(example.file(uri).toURI().toURL(), example.webApp);
        DocumentValidator validator = example.plugin.getDocValidator("text/jsp");
        List<FileMessage> found = new ArrayList<>();
        // startValidation runs once, before any validateElem call on the same page.
        validator.startValidation(page);
        // The same iterator call is used by ValidatorsAttrEditorTest.field to visit every tag of a
        // page.
        for (ElementIterator it = page.getElementIterator(null, 0, null); it.hasNext();)
            validator.validateElem(it.nextElement(), found);
        return found.stream().map(FileMessage::getMessage).toList();
    }
}
