/*
 * Checks that the f:loadBundle on the login page declares msg as a bundle variable. Validation
 * then accepts the #{msg...} expressions as resource keys, and the JSP binder writes new keys in
 * the same variable form.
 */
package com.m7.wide.jsf.jsp;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.FileMessage;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.ElementIteratorUtil;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J13/J16: f:loadBundle declares the page's bundle variable, so #{msg...} are resource keys. */
class LoadBundleElemTest {
    @TempDir
    Path tempDir;

    @Test
    void loginPageBundleKeysValidateAndBind() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/login.jsp").toURI().toURL(), example.webApp);
        List<FileMessage> messages = page.doValidate();
        // A message mentioning msg would mean the variable was not recognised as a bundle.
        assertTrue(messages.stream().noneMatch(m -> m.getMessage().contains("msg")), messages.toString());

        DocumentElement out = ElementIteratorUtil.getFirstTag(page, "outputText", "h");
        // The binder is given the bundle base name, the key and the first h:outputText as the
        // context element. The expected text shows it uses the page's variable with bracket
        // syntax, because the key contains a dot.
        DocumentElement key = example.plugin.getDocBinder("text/jsp")
                .createResourceElem("com.example.tutorial.messages", "login.title", page, out);
        assertEquals("#{msg['login.title']}", key.getText());
    }
}
