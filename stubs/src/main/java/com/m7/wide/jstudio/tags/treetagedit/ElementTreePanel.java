// Stand-in for the IDE's element tree panel: edits a copy of a tag's child tags as a tree (add, edit, remove).
package com.m7.wide.jstudio.tags.treetagedit;

import com.m7.wide.jstudio.tags.TagInserter;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public abstract class ElementTreePanel extends JPanel {
    private final TagElem mTag;
    private final JTree mTree = new JTree();

    /** Works on a clone of the tag; getModifiedTag() returns the edited clone. */
    public ElementTreePanel(TagElem tag) {
        super(new BorderLayout(4, 4));
        mTag = (TagElem) tag.clone();
        mTree.setRootVisible(true);
        JScrollPane scroll = new JScrollPane(mTree);
        scroll.setPreferredSize(new Dimension(300, 200));
        add(scroll, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        JButton add = new JButton("Add");
        add.addActionListener(e -> addChild());
        JButton edit = new JButton("Edit");
        edit.addActionListener(e -> editSelected());
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> removeSelected());
        buttons.add(add);
        buttons.add(edit);
        buttons.add(remove);
        add(buttons, BorderLayout.SOUTH);
        reload();
    }

    /** The child tags of a tag shown below it. */
    protected abstract List getChildren(TagElem tag);

    /** A new child tag for the given parent (not yet appended). */
    protected abstract TagElem createTagElem(TagElem parent);

    /** Name of the tag palette group the new tags come from. */
    protected abstract String getFilterGroupName();

    public TagElem getModifiedTag() {
        return mTag;
    }

    private void reload() {
        DefaultMutableTreeNode root = node(mTag);
        mTree.setModel(new DefaultTreeModel(root));
        for (int i = 0; i < mTree.getRowCount(); i++)
            mTree.expandRow(i);
    }

    private DefaultMutableTreeNode node(TagElem tag) {
        DefaultMutableTreeNode n = new DefaultMutableTreeNode(new Item(tag));
        List children = getChildren(tag);
        if (children != null)
            for (Object c : children)
                n.add(node((TagElem) c));
        return n;
    }

    private TagElem selected() {
        TreePath p = mTree.getSelectionPath();
        if (p == null)
            return null;
        return ((Item) ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject()).mTag;
    }

    private void addChild() {
        TagElem parent = selected() != null ? selected() : mTag;
        TagElem child = createTagElem(parent);
        if (child == null)
            return;
        ElementUtil.appendEndedTag(parent, child);
        reload();
    }

    private void editSelected() {
        TagElem tag = selected();
        if (tag == null || tag == mTag)
            return;
        TagEditor editor = TagEditorFactory.createTagEditor(tag);
        if (editor == null)
            editor = TagInserter.createDynaTagEditor(tag, false);
        editor.showTagDialog(false);
        reload();
    }

    private void removeSelected() {
        TagElem tag = selected();
        if (tag == null || tag == mTag)
            return;
        DocModifierUtil.deleteEntireTag(tag);
        reload();
    }

    private static class Item {
        final TagElem mTag;

        Item(TagElem tag) {
            mTag = tag;
        }

        public String toString() {
            if (mTag instanceof LabelElem && ((LabelElem) mTag).getLabel() != null)
                return ((LabelElem) mTag).getLabel();
            return mTag.getTagDefinition() == null ? "?" : mTag.getTagDefinition().getName();
        }
    }
}
