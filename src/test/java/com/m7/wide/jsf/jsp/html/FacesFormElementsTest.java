/*
 * Checks that parsing a page yields the plug-in's own element classes for Faces tags, and that
 * these answer the host's form-element questions. Elements are found by the text their opening tag
 * starts with. Fields, the grid, select tags and an image are each read through their own
 * accessors. The image is created detached from the page, so only its attribute logic is checked.
 */
package com.m7.wide.jsf.jsp.html;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jsf.jsp.core.SelectItemElem;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagElem;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J26: the host parses Faces tags into the plug-in's element classes and reads them as form elements. */
class FacesFormElementsTest {
    @TempDir
    Path tempDir;

    @Test
    void pageTagsReadAsFieldsSelectsImagesAndGridCells() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document login = DocumentFactory.createDocument(example.file("/login.jsp").toURI().toURL(), example.webApp);
        Document products = DocumentFactory.createDocument(example.file("/products.jsp").toURI().toURL(), example.webApp);

        // The secret field and the plain text field report different edit-field types, 2 and 1
        // respectively.
        assertEquals(2, ((FacesEditFieldElem) tagAt(login, "<h:inputSecret")).getEditFieldType());
        FacesEditFieldElem name = (FacesEditFieldElem) tagAt(login, "<h:inputText id=\"name\"");
        assertEquals(1, name.getEditFieldType());
        assertEquals("name", name.getName().getString());

        PanelGridElem grid = (PanelGridElem) tagAt(login, "<h:panelGrid");
        assertEquals(2, grid.getCountColumns());
        List<?> cells = grid.getCells();
        // The grid has two columns, and its ten cells are the tags it holds directly. The ninth
        // cell, at index 8, is a check box element.
        assertEquals(10, cells.size());
        assertInstanceOf(FacesCheckBoxElem.class, cells.get(8));

        FacesSelectElem menu = (FacesSelectElem) tagAt(products, "<h:selectOneMenu");
        assertTrue(menu.isMenu() && !menu.isMultipleList());
        assertEquals(List.of("Books", "Music"), menu.getSelectItems().stream()
                .map(i -> ((SelectItemElem) i).getItemLabel().getString()).toList());
        assertFalse(((FacesSelectElem) tagAt(products, "<h:selectManyCheckbox")).isHorizontal());

        GraphicImageElem image = (GraphicImageElem) products.createTagElement("h", "graphicImage");
        image.setAttributeValue("value", new AttributeValue("logo.gif"));
        assertEquals("logo.gif", image.getImageUri().getString());
        // With both value and url set, getImageUri returns url, so url takes precedence over
        // value.
        image.setAttributeValue("url", new AttributeValue("banner.gif"));
        assertEquals("banner.gif", image.getImageUri().getString());
    }

    /**
     * The match start plus 1 lands inside the tag name, so offsetToTag returns that tag. If the
     * text is missing, indexOf gives -1 and the offset becomes 0.
     */
    private static TagElem tagAt(Document page, String startText) {
        return DocumentUtil.offsetToTag(page, page.getText().indexOf(startText) + 1);
    }
}
