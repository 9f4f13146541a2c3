/*
 * Checks sort header support on the tomahawk.jsp table: the label that a commandSortHeader editor
 * derives, the column headers summary, validation of the sort attributes, and the column headers
 * panel that wraps or unwraps header content in commandSortHeader. The panel is created by
 * reflection from DataTableColumnHeadersAttrEditor's nested ColumnHeadersPanel and driven through
 * its private methods. Its modified table is then written back and matched as markup.
 */
package com.m7.wide.jsf.myfaces.ext;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditorFactory;
import com.m7.wide.jstudio.tags.DefaultTagEditor;

import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J37: sort headers of a MyFaces table: label, summary, warnings, and the column headers editor. */
class SortHeadersTest {
    @TempDir
    Path tempDir;

    @Test
    void sortHeaderLabelSummaryAndMissingSortAttributeWarning() throws Exception {
        Page page = new Page(tempDir, "/tomahawk.jsp");
        // The tag editor is built for the first commandSortHeader, and its _label editor value is
        // read, which per the message comes from the first outputText child.
        DefaultTagEditor header = (DefaultTagEditor) TagEditorFactory.createTagEditor(page.tag("t:commandSortHeader"));
        assertEquals("Name", header.getAttrEditor("_label").getValue().getString(), "the first outputText child's value");
        // The table's summary must give the same label that the header editor derived above.
        assertEquals("Name", Page.shown(page.editor("t:dataTable", "_columnHeaders")));
        List<ElementMessage> errors = new ArrayList<>();
        // validate adds its messages to the list it is given instead of returning them.
        page.tag("t:dataTable").validate(errors);
        // Exactly one message is expected, so any other warning on the table also fails this
        // count.
        assertEquals(1, errors.size(), "sortColumn is set, sortAscending is not: " + errors);
        assertTrue(errors.get(0).toString().contains("sortAscending"));
    }

    @Test
    void checkingAndUncheckingColumnsWrapsAndUnwrapsTheirHeaderContentInOrder() throws Exception {
        Page page = new Page(tempDir, "/tomahawk.jsp");
        // The nested panel class is loaded by its binary name with $, and its first declared
        // constructor is called with the table tag as the only argument.
        Constructor<?> ctor = Class.forName(DataTableColumnHeadersAttrEditor.class.getName() + "$ColumnHeadersPanel")
                .getDeclaredConstructors()[0];
        Object panel = Page.open(ctor).newInstance(page.tag("t:dataTable"));
        // Columns are indexed from 0: column 0 (Name) loses its sort header, so its outputText
        // children move up directly into the header facet.
        Page.call(panel, "removeHeaderElem", 0);
        // Column 1 (Price) gets its existing header content wrapped in a commandSortHeader.
        Page.call(panel, "editHeaderElem", 1); // headless, the nested tag dialog is cancelled
        // Column 2 has no header facet yet, so a new facet holding an empty commandSortHeader is
        // created and placed before the column's content.
        Page.call(panel, "editHeaderElem", 2);
        // call returns Object, so the panel's modified tag is cast, written back, and the new
        // table markup is returned for matching.
        String table = page.replace("t:dataTable", (TagElem) Page.call(panel, "getModifiedTag"));
        assertTrue(table.contains("<f:facet name=\"header\"><h:outputText value=\"Name\"/><h:outputText value=\"*\"/></f:facet>"), table);
        assertTrue(table.contains("<f:facet name=\"header\"><t:commandSortHeader><h:outputText value=\"Price\"/>"
                + "<h:outputText value=\"($)\"/></t:commandSortHeader></f:facet>"), table);
        assertTrue(table.contains("<f:facet name=\"header\"><t:commandSortHeader/></f:facet><h:outputText value=\"#{p.quantity}\"/>"),
                "the new header facet comes first: " + table);
    }
}
