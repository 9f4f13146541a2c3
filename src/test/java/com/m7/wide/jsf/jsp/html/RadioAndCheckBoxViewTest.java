package com.m7.wide.jsf.jsp.html;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mleditor.SectionBlockView;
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
        assertEquals(RadioAndCheckBoxView.class.getName(), checkBoxes.getTagDefinition().getViewClassName());
        RadioAndCheckBoxView view = new RadioAndCheckBoxView(checkBoxes, null);
        int pageDirectionHeight = view.getInnerContentHeight(), pageDirectionWidth = view.getInnerContentWidth();
        checkBoxes.setAttributeValue("layout", new AttributeValue("lineDirection"));
        view.elementAttributesModified();
        assertTrue(view.getInnerContentHeight() < pageDirectionHeight);
        assertTrue(view.getInnerContentWidth() > pageDirectionWidth);

        PanelGroupVariationMapper mapper = new PanelGroupVariationMapper();
        TagElem group = page.createTagElement("h", "panelGroup");
        assertNull(mapper.computeViewClass(group));
        page.createTagElement("t", "panelStack").appendChild(group);
        assertEquals(SectionBlockView.class.getName(), mapper.computeViewClassName(group));

        TagElem table = DocumentUtil.offsetToTag(page, page.getText().indexOf("<h:dataTable") + 1);
        assertInstanceOf(RowClassesAttrEditor.class,
                AttrEditorFactory.createAttrEditor(table, table.getTagDefinition().getAttribute("rowClasses")));
    }
}
