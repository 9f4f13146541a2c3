// Stand-in for the IDE's master/details form pane: an outline tree of the document beside a form of the selected tag,
// both kept within the pane's width.
package com.m7.wide.doceditor.form;

import com.m7.util.SwingUtil;
import com.m7.wide.doceditor.DocEditorPane;
import com.m7.wide.docoutline.OutlineLabelProvider;
import com.m7.wide.docoutline.OutlineMetaData;
import com.m7.wide.docoutline.OutlineNode;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.Scrollable;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class MasterDetailsPane extends DocEditorPane implements Scrollable {
    private OutlineMetaData mOutline;
    private JTree mTree;
    private JPanel mDetails;
    private JSplitPane mSplit;
    private boolean mBuilt;

    public MasterDetailsPane(Document doc) {
        super(doc);
    }

    public String getTitle() {
        return null;
    }

    protected String getFormTitle() {
        return getTitle();
    }

    protected String getMasterTitle() {
        return null;
    }

    protected String getMasterDescription() {
        return null;
    }

    /** The outline description the master tree is built from; none by default. */
    protected OutlineMetaData computeOutlineMetaData() {
        return null;
    }

    /** Whether buttons to add the outline's top-level tags are shown. */
    protected boolean wantsAddTagsButtons() {
        return true;
    }

    public OutlineMetaData getOutlineMetaData() {
        if (mOutline == null)
            mOutline = computeOutlineMetaData();
        return mOutline;
    }

    public JTree getMasterTree() {
        buildContents();
        return mTree;
    }

    /** The document's root tag (the first top-level tag). */
    protected TagElem getRootTag() {
        DocumentElement root = getDocument() == null ? null : getDocument().getRootElement();
        if (root == null)
            return null;
        for (int i = 0; i < root.getChildrenCount(); i++)
            if (root.getChild(i) instanceof TagElem && root.getChild(i).getType() == 3)
                return (TagElem) root.getChild(i);
        return null;
    }

    /** Builds the pane's components (once); done on first show. */
    public synchronized void buildContents() {
        if (mBuilt)
            return;
        mBuilt = true;
        if (getFormTitle() != null)
            add(new TitleLabel(getFormTitle()), BorderLayout.NORTH);

        JPanel master = new JPanel(new BorderLayout(4, 4));
        master.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        JPanel masterTop = new JPanel(new BorderLayout());
        if (getMasterTitle() != null)
            masterTop.add(new TitleLabel(getMasterTitle()), BorderLayout.NORTH);
        if (getMasterDescription() != null)
            masterTop.add(SwingUtil.createMultiLineLabel(getMasterDescription()), BorderLayout.CENTER);
        master.add(masterTop, BorderLayout.NORTH);

        mTree = new JTree(new DefaultTreeModel(createTreeRoot()));
        mTree.setRootVisible(false);
        mTree.setShowsRootHandles(true);
        final OutlineMetaData outline = getOutlineMetaData();
        final OutlineLabelProvider labels = outline != null ? outline.getLabelProvider() : new OutlineLabelProvider();
        mTree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                Object o = ((DefaultMutableTreeNode) value).getUserObject();
                String text = o instanceof OutlineNode && !((OutlineNode) o).isGroup()
                        ? labels.getText((OutlineNode) o) : String.valueOf(o);
                return super.getTreeCellRendererComponent(tree, text, sel, expanded, leaf, row, hasFocus);
            }
        });
        for (int i = 0; i < mTree.getRowCount(); i++)
            mTree.expandRow(i);
        mTree.addTreeSelectionListener(e -> showDetails(selectedNode()));
        master.add(new JScrollPane(mTree), BorderLayout.CENTER);

        if (wantsAddTagsButtons() && outline != null) {
            JPanel buttons = new JPanel(new GridBagLayout());
            int row = 0;
            for (OutlineMetaData.NodeInfo info : outline.getNodes()) {
                JButton b = new JButton("Add " + info.getTitle());
                b.addActionListener(e -> addRootTag(info.getTag()));
                buttons.add(b, new GridBagConstraints(0, row++, 1, 1, 1, 0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
            }
            master.add(buttons, BorderLayout.SOUTH);
        }

        mDetails = new JPanel(new BorderLayout());
        mDetails.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        mSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, master, new JScrollPane(mDetails));
        mSplit.setResizeWeight(0.4);
        add(mSplit, BorderLayout.CENTER);
    }

    private DefaultMutableTreeNode createTreeRoot() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(getTitle());
        OutlineMetaData outline = getOutlineMetaData();
        if (outline != null)
            for (OutlineNode group : outline.createOutline(getRootTag()))
                root.add(toTreeNode(group));
        return root;
    }

    private static DefaultMutableTreeNode toTreeNode(OutlineNode node) {
        DefaultMutableTreeNode t = new DefaultMutableTreeNode(node);
        for (OutlineNode c : node.getChildren())
            t.add(toTreeNode(c));
        return t;
    }

    /** Rebuilds the master tree from the document. */
    public void refresh() {
        if (mTree != null) {
            ((DefaultTreeModel) mTree.getModel()).setRoot(createTreeRoot());
            for (int i = 0; i < mTree.getRowCount(); i++)
                mTree.expandRow(i);
        }
    }

    private OutlineNode selectedNode() {
        TreePath p = mTree.getSelectionPath();
        Object o = p == null ? null : ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
        return o instanceof OutlineNode ? (OutlineNode) o : null;
    }

    private void addRootTag(String tagName) {
        TagElem root = getRootTag();
        if (root == null)
            return;
        TagElem tag = (TagElem) getDocument().createTagElement(3, root.getTagPrefix(), tagName);
        com.m7.wide.mldoc.xml.XmlDocumentUtil.insertTag(tag, root, null);
        refresh();
    }

    /** Shows a form of the node's detail attributes; Apply writes them into the tag. */
    private void showDetails(OutlineNode node) {
        mDetails.removeAll();
        if (node != null && !node.isGroup() && node.getElement() instanceof TagElem) {
            final TagElem tag = (TagElem) node.getElement();
            JPanel form = new JPanel(new GridBagLayout());
            final Map<String, JTextField> fields = new LinkedHashMap<>();
            List<String> details = node.getNodeInfo().getDetails();
            int row = 0;
            form.add(new TitleLabel(node.getNodeInfo().getTitle()), new GridBagConstraints(0, row++, 2, 1, 1, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 0), 0, 0));
            for (String attr : details) {
                String value = ElementUtil.getFixedAttrValue(tag, attr);
                JTextField field = new JTextField(value == null ? "" : value, 25);
                fields.put(attr, field);
                form.add(new JLabel(attr.startsWith("@") ? attr.substring(1) : attr), new GridBagConstraints(0, row, 1, 1,
                        0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 6), 0, 0));
                form.add(field, new GridBagConstraints(1, row++, 1, 1, 1, 0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
            }
            JButton apply = new JButton("Apply");
            apply.addActionListener(e -> {
                for (Map.Entry<String, JTextField> en : fields.entrySet()) {
                    String name = en.getKey(), value = en.getValue().getText();
                    String old = ElementUtil.getFixedAttrValue(tag, name);
                    if (value.equals(old == null ? "" : old))
                        continue;
                    if (name.startsWith("@"))
                        ElementUtil.setTagText(name.substring(1), tag, value);
                    else
                        tag.setAttributeValue(name, value.isEmpty() ? null : new AttributeValue(value));
                }
                mTree.repaint();
            });
            form.add(apply, new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.EAST,
                    GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
            mDetails.add(form, BorderLayout.NORTH);
        }
        int room = mSplit.getWidth() - mSplit.getInsets().right - mSplit.getDividerSize()
                - mSplit.getRightComponent().getPreferredSize().width;
        if (room > 0 && mSplit.getDividerLocation() > room)
            mSplit.setDividerLocation(room);
        mDetails.revalidate();
        mDetails.repaint();
    }

    // Shown in a scroll pane, the pane takes the viewport's size: the tree and the form scroll on their own.
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
        return 16;
    }

    public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
        return 64;
    }

    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    public boolean getScrollableTracksViewportHeight() {
        return true;
    }

    @Override
    public void addNotify() {
        buildContents();
        super.addNotify();
    }
}
