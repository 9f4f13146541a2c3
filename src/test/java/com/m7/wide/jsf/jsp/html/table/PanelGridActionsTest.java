/*
 * Covers the panelGrid tag: building its insert fragment from editor settings, rendering its
 * design markup, and the row, column and header actions working on the cell under a caret. grid()
 * finds the first panelGrid in the page, view() makes a design view over it, and select() puts a
 * caret in one cell. After an edit changes the grid, the tests look it up again and make a new
 * view before the next action.
 */
package com.m7.wide.jsf.jsp.html.table;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jsf.jsp.html.PanelGridElem;
import com.m7.wide.jsf.jsp.html.PanelGridTagEditor;
import com.m7.wide.jsf.jsp.html.PanelGridView;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mleditor.ViewFactory;
import com.m7.wide.tagedit.TagEditorFactory;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J30: panelGrid insert, its design-view markup, and the row, column and header actions. */
class PanelGridActionsTest {
    @TempDir
    Path tempDir;

    @Test
    void insertedGridHasHeaderFacetAndRowsTimesColumnsEmptyCells() throws Exception {
        Document page = open("/order.jsp");
        PanelGridTagEditor editor = (PanelGridTagEditor) TagEditorFactory.createTagEditor(page.createTagElement("h", "panelGrid"));
        // The insert panel is requested before the attribute editors are used, in the order the
        // insert dialog follows.
        editor.getInsertPanel(null);
        editor.getAttrEditor("columns").setValue(new AttributeValue("2"));
        // The underscored names are editor-only settings: none of them appears as an attribute in
        // the fragment.
        editor.getAttrEditor("_countRows").setValue(new AttributeValue("2"));
        editor.getAttrEditor("_insertHeader").setValue(new AttributeValue("true"));
        // Two columns times two rows gives four empty panelGroup cells; the header facet is kept
        // apart from the cells.
        assertEquals("<h:panelGrid columns=\"2\"><f:facet name=\"header\"><h:outputText value=\"Header\"/></f:facet>"
                + "<h:panelGroup></h:panelGroup>".repeat(4) + "</h:panelGrid>", editor.getInsertFragment().getText());
    }

    @Test
    void rowColumnAndHeaderActionsEditTheGridAtTheSelectedCell() throws Exception {
        Document page = open("/login.jsp");
        PanelGridView view = view(page);
        String markup = view.getMarkup();
        // Split pieces minus one counts five rows, matching ten cells in two columns with no extra
        // header row.
        assertEquals(5, markup.split("<tr").length - 1);
        assertTrue(markup.contains("<td grid-cell=\"3\"><h:inputSecret id=\"password\""), markup);

        select(view, 2); // row 1, column 0
        // Cell 2 is row 1, column 0 of the two-column grid. After the insert, 5 rows times 3
        // columns gives 15 cells, and index 3, the start of row 1, holds the new empty panelGroup.
        // So with false, the column went in before the selected one.
        new InsertPanelGridColAction(view, false).actionPerformed(null);
        PanelGridElem grid = grid(page);
        assertEquals(3, grid.getCountColumns());
        assertEquals(15, grid.getCells().size());
        assertEquals("h:panelGroup", ((TagElem) grid.getCells().get(3)).getQualifiedName());

        view = view(page);
        select(view, 4); // row 1: the new cell, the password label and input
        // Taking the three cells of that row out of 15 leaves 12.
        new DeletePanelGridRowAction(view).actionPerformed(null);
        assertFalse(page.getText().contains("Password:") || page.getText().contains("inputSecret"), page.getText());
        assertEquals(12, grid(page).getCells().size());

        // The same header action run twice first adds the header facet and then removes it.
        new HeaderFooterAction(view(page), true).actionPerformed(null);
        assertNotNull(grid(page).getNamedFacet("header"));
        new HeaderFooterAction(view(page), true).actionPerformed(null);
        assertNull(grid(page).getNamedFacet("header"));

        PanelGridElem oneColumn = (PanelGridElem) page.createTagElement("h", "panelGrid");
        oneColumn.setCountColumns(1);
        // Deleting the only column of a detached one-column grid is offered as disabled.
        assertFalse(new DeletePanelGridColAction(view(oneColumn)).isEnabled());
    }

    private Document open(String uri) throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        return DocumentFactory.createDocument(example.file(uri).toURI().toURL(), example.webApp);
    }

    private static PanelGridElem grid(Document page) {
        // indexOf plus one lands inside the first panelGrid start tag, so that element is
        // returned.
        return (PanelGridElem) DocumentUtil.offsetToTag(page, page.getText().indexOf("<h:panelGrid") + 1);
    }

    private static PanelGridView view(Document page) {
        return view(grid(page));
    }

    private static PanelGridView view(PanelGridElem grid) {
        return (PanelGridView) ViewFactory.createView(grid, null);
    }

    private static void select(PanelGridView view, int cell) {
        TagElem tag = (TagElem) ((PanelGridElem) view.getDocElement()).getCells().get(cell);
        // A zero-length range one character past the cell's start offset puts the caret inside
        // that cell's tag.
        view.getRootView().getFlowPane().setSelectionRange(new Range(tag.getModelOffset() + 1, 0));
    }
}
