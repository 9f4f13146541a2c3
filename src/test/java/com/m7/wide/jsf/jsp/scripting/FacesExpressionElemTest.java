/*
 * Checks how #{...} values in Faces tags on the login page are resolved, and what validation
 * reports for bad ones. expr() finds a tag by its id attribute and returns the parsed expression
 * element of one of its attributes; the other scripting tests reuse it. The second test writes a
 * corrupted copy of the login page and reads the messages of one doValidate pass.
 */
package com.m7.wide.jsf.jsp.scripting;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.webapp.MethodReference;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J13: #{...} in Faces tags become value, method or resource references, and mistakes are reported. */
class FacesExpressionElemTest {
    @TempDir
    Path tempDir;

    @Test
    void loginPageExpressionsResolveByAttributeKind() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/login.jsp").toURI().toURL(), example.webApp);
        MethodReference login = (MethodReference) expr(page, "login", "action").getValueRef();
        assertEquals("login", login.getMethodName());
        // A value attribute yields a reference that is neither a method binding nor a resource
        // expression.
        assertFalse(expr(page, "name", "value").getValueRef() instanceof MethodReference);
        assertFalse(expr(page, "name", "value").isResourceExpr());
        FacesExpressionElem welcome = (FacesExpressionElem) ElementIteratorUtil.getFirstTag(page, "outputText", "h")
                .getAttributeValue("value").getDocElement();
        // The first h:outputText value is a bundle lookup, which gives both the bundle's base name
        // and the key.
        assertEquals("com.example.tutorial.messages", welcome.getBundleBaseName());
        assertEquals("welcome", welcome.getResourceKey());
    }

    @Test
    void notAMethodWrongSignatureAndUnknownKeyAreReported() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Path bad = example.file("/bad.jsp").toPath();
        // The order of these replacements matters. The first turns the action into a bare bean
        // reference, and only then is login placed on the value-change listener. Reversed, the
        // login just placed on the listener would be rewritten to #{user} as well.
        Files.writeString(bad, Files.readString(example.file("/login.jsp").toPath())
                .replace("#{user.login}", "#{user}")
                .replace("#{user.nameChanged}", "#{user.login}")
                .replace("#{msg.welcome}", "#{msg.nokey}"));
        String messages = DocumentFactory.createDocument(bad.toUri().toURL(), example.webApp).doValidate().toString();
        assertTrue(messages.contains("\"#{user}\" is not a method binding"), messages);
        assertTrue(messages.contains("no method with the signature void login(javax.faces.event.ValueChangeEvent"), messages);
        assertTrue(messages.contains("\"nokey\" not found"), messages);
        // Bindings left intact stay silent, so no message names the validator or a valid bundle
        // key.
        assertFalse(messages.contains("validateEmail") || messages.contains("login.name"), messages);
    }

    static FacesExpressionElem expr(Document page, String id, String attr) {
        // The offset of id="..." lies inside the start tag, so offsetToTag returns the tag
        // carrying that id.
        return (FacesExpressionElem) DocumentUtil.offsetToTag(page, page.getText().indexOf("id=\"" + id + "\""))
                .getAttributeValue(attr).getDocElement();
    }
}
