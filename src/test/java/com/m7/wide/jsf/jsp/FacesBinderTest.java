/*
 * Uses the Faces plugin's binder for "text/jsp" on login.jsp to turn references dropped next to a
 * given element into #{...} text. It covers value and method references on the user bean, a bundle
 * key, and the cases that yield null: a locally made variable and a bundle the page does not load.
 */
package com.m7.wide.jsf.jsp;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J16: values, methods and bundle keys dropped on a Faces page become #{...} expressions. */
class FacesBinderTest {
    @TempDir
    Path tempDir;

    @Test
    void bindsBeanValuesMethodsAndKeysButNotPageScopedVariables() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/login.jsp").toURI().toURL(), example.webApp);
        DocumentBinder binder = example.plugin.getDocBinder("text/jsp");
        Variable user = example.plugin.getExternalVars(page).stream().filter(v -> v.getName().equals("user")).findFirst().get();
        DocumentElement out = ElementIteratorUtil.getFirstTag(page, "outputText", "h");
        TagElem button = DocumentUtil.offsetToTag(page, page.getText().indexOf("id=\"login\""));

        // A value reference on user.email gives #{user.email} next to the outputText tag.
        assertEquals("#{user.email}", binder.createValRefElem(new ValueReference(user, "email"), page, out).getText());
        // A method reference, placed on the login button, gives #{user.login}.
        assertEquals("#{user.login}", binder.createValRefElem(new MethodReference(user, null, "login"), page, button).getText());
        // A variable p made here, with the user's type, is not one of the page's external
        // variables, so nothing is created.
        assertNull(binder.createValRefElem(new ValueReference(new Variable("p", user.getType(), 1), "email"), page, out),
                "page-scoped variables are not bound");
        // With no context element, the binder builds a whole outputText tag instead of bare
        // expression text.
        assertEquals("outputText", ((TagElem) binder.createValRefElem(new ValueReference(user, "email"), page, null)).getTagName());
        // The bundle the page loads is referenced through its variable msg, giving #{msg.welcome}.
        assertEquals("#{msg.welcome}", binder.createResourceElem("com.example.tutorial.messages", "welcome", page, out).getText());
        assertNull(binder.createResourceElem("com.example.other", "welcome", page, out), "not the page's bundle");
    }
}
