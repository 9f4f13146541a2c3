/*
 * Checks the select tag editor on the products page's h:selectOneMenu. A listener records every
 * fragment the editor emits. The test reads the shown rendering type from the _renderingType combo
 * box and switches it. It then applies the single emitted fragment over the menu's range and
 * checks that the page now holds an h:selectOneRadio with the same id, value and items.
 */
package com.m7.wide.jsf.jsp.html;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jstudio.tags.attredit.ComboBoxAttrEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditorEvent;
import com.m7.wide.tagedit.TagEditorFactory;
import com.m7.wide.tagedit.TagEditorListener;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J29: the select tag editor shows the rendering type and changes the tag when it is changed. */
class FacesSelectTagEditorTest {
    @TempDir
    Path tempDir;

    @Test
    void menuShownAndTurnedIntoRadiosWithItsItems() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/products.jsp").toURI().toURL(), example.webApp);
        TagElem menu = DocumentUtil.offsetToTag(page, page.getText().indexOf("<h:selectOneMenu") + 1);
        FacesSelectTagEditor editor = assertInstanceOf(FacesSelectTagEditor.class, TagEditorFactory.createTagEditor(menu));
        List<DocFragmentElem> fragments = new ArrayList<>();
        // Only tagModified matters here, and each call adds its fragment in the order it was
        // fired.
        editor.addTagEditorListener(new TagEditorListener() {
            public void tagModified(TagEditorEvent e) { fragments.add(e.getDocFragment()); }
            public void attrEditorFocusGained(AttrEditor e) {}
        });
        // The insert panel is built first, and only then is the _renderingType editor looked up
        // from the editor.
        editor.getInsertPanel(null);

        ComboBoxAttrEditor renderingType = (ComboBoxAttrEditor) editor.getAttrEditor("_renderingType");
        assertEquals("Menu", renderingType.getComboBox().getSelectedItem());

        renderingType.getComboBox().setSelectedItem("Radio Buttons");
        // A single change of the combo box fires exactly one tagModified.
        assertEquals(1, fragments.size());
        // The fragment replaces the whole original tag, children included, so no selectOneMenu
        // text may remain.
        page.getModifier().replace(menu.getRange(), fragments.get(0));
        String text = page.getText();
        assertFalse(text.contains("selectOneMenu"));
        // The (?s) flag lets . match line breaks, and \s* accepts any whitespace between the
        // carried-over f:selectItem children.
        assertTrue(text.matches("(?s).*<h:selectOneRadio id=\"category\" value=\"#\\{user.name}\">\\s*"
                + "<f:selectItem itemLabel=\"Books\" itemValue=\"books\"/>\\s*"
                + "<f:selectItem itemLabel=\"Music\" itemValue=\"music\"/>\\s*</h:selectOneRadio>.*"), text);
    }
}
