/*
 * Asks the JSP content assistant for proposals at chosen points inside #{...} expressions of the
 * login page and checks their order and filtering. names() places the caret just before a given
 * ending of the expression text and collects the display strings of the returned proposals in
 * order. The expressions come from FacesExpressionElemTest.expr.
 */
package com.m7.wide.jsf.jsp.scripting;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.assist.ContentAssistant;
import com.m7.wide.mldoc.assist.ContentAssistantProposal;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J14: content assist in #{...}: methods of the binding's signature first, bundle keys only in resource expressions. */
class FacesContentAssistantTest {
    @TempDir
    Path tempDir;

    @Test
    void methodsMatchingTheAttributeThenPropertiesAndBundleKeysAlone() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/login.jsp").toURI().toURL(), example.webApp);
        ContentAssistant assistant = example.plugin.getDocScriptingHandlers("text/jsp")[0].getContentAssistant();

        List<String> action = names(assistant, FacesExpressionElemTest.expr(page, "login", "action"), "login}");
        // Only the first two entries are compared, as a set, so the order of login and logout
        // between themselves is free.
        assertEquals(Set.of("login", "logout"), Set.copyOf(action.subList(0, 2)), "String methods first");
        assertEquals("age", action.get(2), "then the properties");
        // Methods with other signatures, such as the value-change listener and the validator, are
        // not offered for an action.
        assertFalse(action.contains("nameChanged") || action.contains("validateEmail"), action.toString());
        assertEquals("nameChanged", names(assistant, FacesExpressionElemTest.expr(page, "name", "valueChangeListener"),
                "nameChanged}").get(0));

        DocumentElement welcome = ElementIteratorUtil.getFirstTag(page, "outputText", "h")
                .getAttributeValue("value").getDocElement();
        // In a resource expression only bundle keys are offered, as this exact list in this order,
        // with no bean members.
        assertEquals(List.of("login.name", "login.password", "login.title", "products.title", "welcome"),
                names(assistant, welcome, "welcome}"));
    }

    private static List<String> names(ContentAssistant assistant, DocumentElement expr, String after) {
        List<String> names = new ArrayList<>();
        // The offset is the expression's end minus the suffix length: for #{user.login} and suffix
        // login}, the caret lands right after user and its dot.
        for (Object p : assistant.getProposals(expr, expr.getModelOffset() + expr.getText().length() - after.length()))
            names.add(((ContentAssistantProposal) p).getDisplayString());
        return names;
    }
}
