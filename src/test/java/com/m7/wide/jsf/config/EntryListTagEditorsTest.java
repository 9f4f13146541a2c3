/*
 * Loads the example project's faces-config.xml as a document, finds tags by name and opens editors
 * on them through the tag editor factory. It checks the summary text the map-entries editor shows,
 * the joined values the list-entries helper returns, and that committing a new value in the value
 * tag's text field reports the tag rewritten with that text. The helper tag fails the test, naming
 * the tag, when no element of that name exists.
 */
package com.m7.wide.jsf.config;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditorEvent;
import com.m7.wide.tagedit.TagEditorFactory;
import com.m7.wide.tagedit.TagEditorListener;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J11: the map-entries, list-entries and value tag editors over the example's entries. */
class EntryListTagEditorsTest {
    @TempDir
    Path tempDir;

    @Test
    void j11EntrySummariesAndValueEditedAsTheTagsOwnText() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document doc = DocumentFactory.createDocument(example.file("/WEB-INF/faces-config.xml").toURI().toURL(), example.webApp);
        assertEquals("currency=EUR;", text(editor(tag(doc, "map-entries")).getAttrEditor("_entries")));
        assertEquals("Books, Music", ListEntriesTagEditor.getListEntriesComponentValues(tag(doc, "list-entries")));

        DefaultTagEditor guest = editor(tag(doc, "value"));
        List<String> fragments = new ArrayList<>();
        // The listener keeps the text of each fragment the editor reports, so the final check can
        // require exactly one modification and compare its content.
        guest.addTagEditorListener(new TagEditorListener() {
            public void tagModified(TagEditorEvent e) { fragments.add(e.getDocFragment().getText()); }
            public void attrEditorFocusGained(AttrEditor a) {}
        });
        // The first component of the @value attribute editor is cast to a text field, so an editor
        // of another layout fails the test here.
        JTextField value = (JTextField) guest.getAttrEditor("@value").getEditorComponents().get(0);
        assertEquals("guest", value.getText(), "the value of managed property name");
        value.setText("admin");
        // Firing the action event commits the edit the way pressing Enter would; afterwards the
        // list must hold exactly one fragment, so the text change and the action together report a
        // single modification.
        value.postActionEvent();
        assertEquals(List.of("<value>admin</value>"), fragments);
    }

    static DefaultTagEditor editor(TagElem tag) {
        // The cast fails with a ClassCastException if the factory returns an editor of another
        // type for this tag.
        return (DefaultTagEditor) TagEditorFactory.createTagEditor(tag);
    }

    static String text(AttrEditor editor) {
        return ((JTextField) editor.getEditorComponents().get(0)).getText();
    }

    static TagElem tag(Document doc, String name) {
        // Walks tags only, in document order, and returns the first with that name, so a name used
        // twice yields its earliest occurrence.
        for (ElementIterator it = doc.getElementIterator(null, ElementIterator.TAGS_ONLY, null); it.hasNext();) {
            TagElem t = (TagElem) it.nextElement();
            if (name.equals(t.getTagName()))
                return t;
        }
        // A missing tag is a test failure whose message is the tag name.
        throw new AssertionError(name);
    }
}
