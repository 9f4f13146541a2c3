/*
 * Checks the attribute editors of jscookMenu._menuItems and panelNavigation2._commands: the
 * summary text each one shows and the tree panel that its custom edit builds. The panel is created
 * directly by reflection, so no dialog opens. Pressing its Add button must append the child tag
 * kind that fits the parent, and the result is written into the document through Page.replace and
 * read back as markup.
 */
package com.m7.wide.jsf.myfaces.ext;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.treetagedit.ElementTreePanel;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J38: menu items and navigation commands: summaries and the tree dialog's panel (the dialog itself is headless). */
class NavigationTreesTest {
    @TempDir
    Path tempDir;

    @Test
    void treePanelsShowTheItemsAndAddTheMatchingChildTag() throws Exception {
        Page page = new Page(tempDir, "/tomahawk.jsp");
        // A summary lists the top-level item labels in page order, joined with ", ".
        assertEquals("File, Help", Page.shown(page.editor("t:jscookMenu", "_menuItems")));
        assertEquals("Home, Products", Page.shown(page.editor("t:panelNavigation2", "_commands")));

        ElementTreePanel menu = panel(page, "t:jscookMenu", "_menuItems");
        // The panel's first JTree is found by walking its components; the model root's first child
        // is the first menu item, and that item's first child is the nested item.
        TreeNode root = (TreeNode) Page.find(menu, JTree.class, t -> true).getModel().getRoot();
        // Concatenation checks the label and the nesting at once: File holding Open.
        assertEquals("File[Open]", root.getChildAt(0) + "[" + root.getChildAt(0).getChildAt(0) + "]");
        // With no selection, Add appends the new item as the last child of the tag itself, so the
        // empty item sits just before the closing tag.
        assertTrue(added(page, "t:jscookMenu", menu).contains("<t:navigationMenuItem></t:navigationMenuItem></t:jscookMenu>"));
        assertTrue(added(page, "t:panelNavigation2", panel(page, "t:panelNavigation2", "_commands"))
                .contains("<t:commandNavigation2></t:commandNavigation2></t:panelNavigation2>"), "the 2 form under a 2 tag");
    }

    /** The editor's tree panel, built as its customEdit builds it. */
    private static ElementTreePanel panel(Page page, String tag, String attr) throws Exception {
        DefaultAttrEditor editor = page.editor(tag, attr);
        // Loads the nested class named $1 of the editor's runtime class and calls its first
        // declared constructor with the editor and the tag; this class is taken to be the tree
        // panel that customEdit shows.
        return (ElementTreePanel) Page.open(Class.forName(editor.getClass().getName() + "$1").getDeclaredConstructors()[0])
                .newInstance(editor, page.tag(tag));
    }

    /** Presses the panel's Add button with nothing selected, then puts the edited tag in place. */
    private static String added(Page page, String tag, ElementTreePanel panel) throws Exception {
        // find returns null when no button is labelled Add, so a relabelled button shows up here
        // as a NullPointerException.
        Page.find(panel, AbstractButton.class, b -> b.getText().equals("Add")).doClick();
        // The panel edits its own copy of the tag, so getModifiedTag must be placed into the
        // document before the assertion can read the resulting markup.
        return page.replace(tag, panel.getModifiedTag());
    }
}
