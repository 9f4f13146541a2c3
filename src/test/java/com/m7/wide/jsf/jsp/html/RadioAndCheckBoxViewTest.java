/*
 * Checks three view and editor choices made through factories. A check-box list is measured before
 * and after its layout attribute changes, and elementAttributesModified makes the view read the
 * new layout. A detached h:panelGroup is shown as a section only once it sits inside a
 * t:panelStack, so the view depends on the parent. The rowClasses attribute of h:dataTable gets
 * its own editor.
 */
package com.m7.wide.jsf.jsp.html;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mleditor.SectionBlockView;
import com.m7.wide.mleditor.ViewFactory;
import com.m7.wide.tagedit.AttrEditorFactory;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J33: check-box list view, panelGroup in a panelStack shown as a section, the rowClasses editor. */
class RadioAndCheckBoxViewTest {
    @TempDir
    Path tempDir;

    @Test
    void checkBoxesStackByLayoutPanelGroupIsSectionInPanelStackRowClassesHasItsEditor() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/products.jsp").toURI().toURL(), example.webApp);
        TagElem checkBoxes = DocumentUtil.offsetToTag(page, page.getText().indexOf("<h:selectManyCheckbox") + 1);
        RadioAndCheckBoxView view = (RadioAndCheckBoxView) ViewFactory.createView(checkBoxes, null);
        // Both sizes are taken before the layout changes, for comparison afterwards.
        int pageDirectionHeight = view.getInnerContentHeight(), pageDirectionWidth = view.getInnerContentWidth();
        checkBoxes.setAttributeValue("layout", new AttributeValue("lineDirection"));
        view.elementAttributesModified();
        // After switching to lineDirection the boxes take a row instead of a column, so the
        // content is shorter and wider.
        assertTrue(view.getInnerContentHeight() < pageDirectionHeight);
        assertTrue(view.getInnerContentWidth() > pageDirectionWidth);

        TagElem group = page.createTagElement("h", "panelGroup");
        assertFalse(ViewFactory.createView(group, null) instanceof SectionBlockView);
        // Only the parent changes between the two createView calls.
        page.createTagElement("t", "panelStack").appendChild(group);
        assertInstanceOf(SectionBlockView.class, ViewFactory.createView(group, null));

        TagElem table = DocumentUtil.offsetToTag(page, page.getText().indexOf("<h:dataTable") + 1);
        assertInstanceOf(RowClassesAttrEditor.class,
                AttrEditorFactory.createAttrEditor(table, table.getTagDefinition().getAttribute("rowClasses")));
    }
}
