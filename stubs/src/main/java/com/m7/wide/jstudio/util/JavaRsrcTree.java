// Stand-in for the IDE's tree of Java resource bundle base names, grouped under their packages.
package com.m7.wide.jstudio.util;

import com.m7.swing.SimpleTree;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class JavaRsrcTree extends SimpleTree {
    /** Leaf values are the full base names; with groupByPackage they hang under a node per package. */
    public JavaRsrcTree(Set baseNames, boolean groupByPackage) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
        Map<String, DefaultMutableTreeNode> packages = new TreeMap<>();
        for (Object o : new TreeSet<Object>(baseNames)) {
            String name = String.valueOf(o);
            DefaultMutableTreeNode parent = root;
            int dot = name.lastIndexOf('.');
            if (groupByPackage && dot > 0) {
                String pkg = name.substring(0, dot);
                parent = packages.get(pkg);
                if (parent == null) {
                    parent = new DefaultMutableTreeNode(pkg);
                    packages.put(pkg, parent);
                    root.add(parent);
                }
            }
            parent.add(new DefaultMutableTreeNode(name, false));
        }
        setModel(new DefaultTreeModel(root));
        setRootVisible(false);
        setShowsRootHandles(true);
        for (int i = 0; i < getRowCount(); i++)
            expandRow(i);
    }

    /** Only base names are values; package nodes have none. */
    protected Object getNodeValue(Object node) {
        if (node instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) node).getAllowsChildren())
            return null;
        return super.getNodeValue(node);
    }
}
