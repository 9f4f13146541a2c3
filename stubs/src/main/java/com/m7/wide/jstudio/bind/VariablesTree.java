// Stand-in for the IDE's tree of variables and their fields.
package com.m7.wide.jstudio.bind;

import com.m7.swing.SimpleTree;
import com.m7.wide.jstudio.resources.ResourceKeys;
import com.m7.wide.webapp.ValueReference;

import java.net.URL;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class VariablesTree extends SimpleTree {
    public VariablesTree(VariablesTreeModel model) {
        super(model);
        setRootVisible(false);
        setShowsRootHandles(true);
    }

    public static URL getMethodIconUrl() {
        return ResourceKeys.baseClass().getResource("method.gif");
    }

    public ValueReference getSelectedValRef() {
        TreePath p = getSelectionPath();
        Object n = p == null ? null : p.getLastPathComponent();
        return n instanceof VariablesTreeNode ? ((VariablesTreeNode) n).getValueReference() : null;
    }

    /**
     * Selects the node of valRef (matched by its EL path), opening the nodes on its path; clears the selection when
     * there is none.
     */
    public void setSelectedValRef(ValueReference valRef) {
        TreeModel m = getModel();
        TreePath path = valRef == null ? null : find(new TreePath(m.getRoot()), valRef);
        if (path == null) {
            clearSelection();
            return;
        }
        setSelectionPath(path);
        scrollPathToVisible(path);
    }

    private TreePath find(TreePath path, ValueReference target) {
        TreeModel m = getModel();
        Object node = path.getLastPathComponent();
        for (int i = 0, n = m.getChildCount(node); i < n; i++) {
            Object c = m.getChild(node, i);
            ValueReference r = ((VariablesTreeNode) c).getValueReference();
            TreePath cp = path.pathByAddingChild(c);
            if (r != null && target.toString().equals(r.toString()))
                return cp;
            if (r != null && target.toString().startsWith(r.toString() + ".")) {
                TreePath found = find(cp, target);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
