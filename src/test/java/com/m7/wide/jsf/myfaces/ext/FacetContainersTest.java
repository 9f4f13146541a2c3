/*
 * Checks Tomahawk's panelLayout and popup tags: the facets their insert fragments start with, and
 * the facet items in their design views' context menus. insert() creates a detached tag, switches
 * the named pseudo attributes on and returns the fragment text. menu() fills a fresh popup menu
 * from a new design view and returns its first entry, the submenu for that tag.
 */
package com.m7.wide.jsf.myfaces.ext;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mleditor.ViewFactory;
import com.m7.wide.tagedit.TagEditorFactory;

import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J35: panelLayout and popup inserted with starter facets; facets toggled from the design views' context menus. */
class FacetContainersTest {
    @TempDir
    Path tempDir;

    @Test
    void insertFragmentsHoldTheCheckedFacets() throws Exception {
        Page page = new Page(tempDir, "/tomahawk.jsp");
        // Each checked facet gets an outputText naming it, with header before footer.
        assertEquals("<t:panelLayout><f:facet name=\"header\"><h:outputText value=\"header\"/></f:facet>"
                + "<f:facet name=\"footer\"><h:outputText value=\"footer\"/></f:facet></t:panelLayout>",
                insert(page, "panelLayout", "_insertHeader", "_insertFooter"));
        // The popup starts with body text, and its popup facet wraps its own text in a panelGroup.
        assertEquals("<t:popup><h:outputText value=\"String\"/><f:facet name=\"popup\"><h:panelGroup>"
                + "<h:outputText value=\"Popup Text\"/></h:panelGroup></f:facet></t:popup>", insert(page, "popup", "_insertFacet"));
    }

    @Test
    void contextMenuInsertsAMissingFacetInOrderAndDeletesAnExistingOne() throws Exception {
        Page page = new Page(tempDir, "/tomahawk.jsp");
        JMenu menu = menu(page.tag("t:panelLayout"));
        assertEquals("Panel Layout", menu.getText());
        assertEquals("Insert navigation Facet", menu.getItem(1).getText());
        menu.getItem(1).getAction().actionPerformed(null);
        // The new facet goes before the body facet instead of being appended.
        assertTrue(page.doc.getText().contains("<f:facet name=\"navigation\"/><f:facet name=\"body\">"), "before the body facet");
        // The menu is built again after the edit; its item 3 inserts the footer facet, which is
        // placed last.
        menu(page.tag("t:panelLayout")).getItem(3).getAction().actionPerformed(null);
        assertTrue(page.tag("t:panelLayout").getText().endsWith("<f:facet name=\"footer\"/></t:panelLayout>"), "last");

        menu = menu(page.tag("t:popup"));
        // A facet already present is offered for deletion, and deleting it leaves no facet in the
        // popup.
        assertEquals("Delete popup Facet", menu.getItem(0).getText());
        menu.getItem(0).getAction().actionPerformed(null);
        assertFalse(page.tag("t:popup").getText().contains("f:facet"));
    }

    private static String insert(Page page, String tag, String... checked) {
        TagElem elem = page.doc.createTagElement("t", tag);
        DefaultTagEditor editor = (DefaultTagEditor) TagEditorFactory.createTagEditor(elem);
        for (String pseudo : checked)
            editor.getAttrEditor(pseudo).setValue(new AttributeValue("true"));
        return editor.getInsertFragment().getText();
    }

    private static JMenu menu(TagElem tag) {
        JPopupMenu popup = new JPopupMenu();
        ViewFactory.createView(tag, null).addContextMenuItems(popup);
        // The view adds its items as one submenu, which is the popup's first component.
        return (JMenu) popup.getComponent(0);
    }
}
