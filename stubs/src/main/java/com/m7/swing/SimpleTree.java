// Stand-in for the IDE's simple tree: a JTree whose selection is read and set as a node value.
package com.m7.swing;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class SimpleTree extends JTree {

    public SimpleTree() {
        super(new DefaultMutableTreeNode());
    }

    public SimpleTree(TreeModel model) {
        super(model);
    }

    /** The value of a node: the user object of a DefaultMutableTreeNode, else the node itself. */
    protected Object getNodeValue(Object node) {
        return node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
    }

    public Object getSelectedValue() {
        TreePath path = getSelectionPath();
        return path == null ? null : getNodeValue(path.getLastPathComponent());
    }

    /** Selects (and shows) the first node whose value equals the given value; clears it when none does. */
    public void setSelectedValue(Object value) {
        Object root = getModel().getRoot();
        TreePath path = root == null ? null : find(new TreePath(root), value);
        if (path == null) {
            clearSelection();
            return;
        }
        setSelectionPath(path);
        scrollPathToVisible(path);
    }

    private TreePath find(TreePath path, Object value) {
        Object node = path.getLastPathComponent();
        Object v = getNodeValue(node);
        if (value == null ? v == null : value.equals(v))
            return path;
        TreeModel model = getModel();
        for (int i = 0; i < model.getChildCount(node); i++) {
            TreePath found = find(path.pathByAddingChild(model.getChild(node, i)), value);
            if (found != null)
                return found;
        }
        return null;
    }
}
