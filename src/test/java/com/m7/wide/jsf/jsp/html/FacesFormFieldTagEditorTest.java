/*
 * Checks that the tag editor for a new h:inputText wraps it in an h:form according to a remembered
 * preference answer. A field already inside a form is never wrapped. Each case sets the
 * preference, builds an editor through the factory and compares the fragment it would insert. The
 * preference is shared environment state, so it is cleared after every test.
 */
package com.m7.wide.jsf.jsp.html;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.WideEnv;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditorFactory;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J28: a new input field is wrapped in h:form by the remembered answer, unless a form encloses it. */
class FacesFormFieldTagEditorTest {
    /**
     * The preference key that holds the remembered answer, "yes" or "no" in these tests.
     */
    private static final String PREF = "faces.formFieldEditor.autoInsertForm";

    @TempDir
    Path tempDir;

    /**
     * Clearing the key keeps one test's answer from deciding the wrapping in another.
     */
    @AfterEach
    void forgetAnswer() {
        WideEnv.getEnv().getPreferenceManager().setString(PREF, null);
    }

    @Test
    void rememberedAnswerDecidesWrappingOutsideAForm() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/order.jsp").toURI().toURL(), example.webApp);

        WideEnv.getEnv().getPreferenceManager().setString(PREF, "yes");
        // The new field is not in the document tree, so with "yes" it comes back wrapped.
        assertEquals("<h:form><h:inputText/></h:form>", insertFragment(page.createTagElement("h", "inputText")));
        TagElem enclosed = page.createTagElement("h", "inputText");
        // Appending the field under the page's existing h:form makes the editor see an enclosing
        // form, so even with "yes" it is left bare.
        DocumentUtil.offsetToTag(page, page.getText().indexOf("<h:form>") + 1).appendChild(enclosed);
        assertEquals("<h:inputText/>", insertFragment(enclosed));

        WideEnv.getEnv().getPreferenceManager().setString(PREF, "no");
        // With "no", a field outside any form is not wrapped.
        assertEquals("<h:inputText/>", insertFragment(page.createTagElement("h", "inputText")));
    }

    private static String insertFragment(TagElem field) {
        // The editor must be of the Faces form-field type; otherwise assertInstanceOf fails the
        // test before the fragment is read.
        return assertInstanceOf(FacesFormFieldTagEditor.class, TagEditorFactory.createTagEditor(field))
                .getInsertFragment().getText();
    }
}
