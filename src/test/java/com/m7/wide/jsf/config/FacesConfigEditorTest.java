/*
 * Opens faces-config.xml the way the host does, by instantiating the editor class named in the
 * document's metadata through its (Document, HostEditor) constructor. It then checks the two
 * panes, the outline tree shown in the configuration pane, and that custom element editors are
 * supported only once the navigation pane is active. The labels helper renders a node's children
 * through the outline's label provider, so it compares the labels a user sees rather than the
 * nodes' toString.
 */
package com.m7.wide.jsf.config;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.HostEditor;
import com.m7.wide.docoutline.OutlineNode;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jsf.config.diagram.NavigationViewPane;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;

import java.nio.file.Path;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J8: faces-config.xml opened in the editor its document type registers, as the host opens it. */
class FacesConfigEditorTest {
    @TempDir
    Path tempDir;

    @Test
    void j8ConfigPaneListsTheOutlineAndOnlyTheDiagramTakesCustomEditors() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document doc = DocumentFactory.createDocument(example.file("/WEB-INF/faces-config.xml").toURI().toURL(), example.webApp);
        // Reflection mirrors the host: a wrong editor class name or a missing constructor with
        // exactly this signature fails the test here.
        FacesConfigEditor editor = (FacesConfigEditor) Class.forName(doc.getMetaData().getEditorClassName())
                .getConstructor(Document.class, HostEditor.class).newInstance(doc, new HostEditor(null));
        Object[] panes = editor.getPanes();
        assertEquals(2, panes.length);
        FacesConfigPane config = (FacesConfigPane) panes[0];
        assertEquals("Configuration", config.getTitle());
        assertEquals("Navigation", ((NavigationViewPane) panes[1]).getTitle());

        // Child 0 of the tree root is expected to be the managed-beans category; the bean order
        // asserted below is the order of its children.
        TreeNode beans = ((TreeNode) config.getMasterTree().getModel().getRoot()).getChildAt(0);
        assertEquals("Managed Beans", beans.toString());
        assertEquals("[user, catalog, settings, product]", labels(config, beans));
        assertEquals("[name, age]", labels(config, beans.getChildAt(0)), "managed properties nest under their bean");

        assertFalse(editor.supportsCustomElemEditor());
        // Making the second pane, the navigation pane, active is what switches custom element
        // editor support on.
        editor.setActivePaneIndex(1);
        assertTrue(editor.supportsCustomElemEditor());
    }

    private static String labels(FacesConfigPane pane, TreeNode parent) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Each child must be a DefaultMutableTreeNode wrapping an OutlineNode; labels are
            // joined with ", " inside brackets, as List.toString would print them.
            OutlineNode node = (OutlineNode) ((DefaultMutableTreeNode) parent.getChildAt(i)).getUserObject();
            sb.append(i == 0 ? "" : ", ").append(pane.getOutlineMetaData().getLabelProvider().getText(node));
        }
        return sb.append(']').toString();
    }
}
