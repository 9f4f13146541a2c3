// Stand-in for the IDE's value-binding dialog: pick a variable or field in a variables tree; the result is an
// attribute value referring to it.
package com.m7.wide.jstudio.bind;

import com.m7.wide.jstudio.util.OkDialog;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.BindingUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.webapp.ValueReference;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

public class BindDialog extends OkDialog {
    private final Document mDocument;
    private final int mOffset;
    private final BindDialogVarFilter mFilter;
    private DocumentElement mElement;
    private VariablesTreeModel mModel;
    private VariablesTree mTree;
    private String mDescription;
    private final List<Action> mPanelActions = new ArrayList<>();
    private ValueReference mValRef;
    private boolean mBuilt;

    public BindDialog(Document doc, int offset, int length, BindDialogVarFilter filter) {
        mDocument = doc;
        mOffset = offset;
        mFilter = filter;
    }

    public BindDialog(Document doc, int offset, int length, VariablesTreeModel model) {
        this(doc, offset, length, (BindDialogVarFilter) null);
        mModel = model;
    }

    public Document getDocument() { return mDocument; }
    public int getOffset() { return mOffset; }
    public DocumentElement getElement() { return mElement; }
    public void setElement(DocumentElement elem) { mElement = elem; }
    public void setVariablesPanelDesc(String desc) { mDescription = desc; }
    public void addVariablesPanelAction(Action action) { mPanelActions.add(action); }

    public void setVariablesTreeModel(VariablesTreeModel model) {
        mModel = model;
        if (mTree != null)
            mTree.setModel(model);
    }

    public VariablesTree getVariablesTree() {
        if (mTree == null) {
            if (mModel == null)
                mModel = new VariablesTreeModel(mDocument, mFilter, mElement, true);
            mTree = new VariablesTree(mModel);
            mTree.setSelectedValRef(mValRef);
            mTree.addTreeSelectionListener(e -> {
                mValRef = mTree.getSelectedValRef();
                handleSelectionChanged();
            });
        }
        return mTree;
    }

    public ValueReference getValueRef() {
        return mValRef;
    }

    public void setValueRef(ValueReference valRef) {
        mValRef = valRef;
        if (mTree != null)
            mTree.setSelectedValRef(valRef);
    }

    /** Starts from the reference in av (read in the context of elem). */
    public void setAttributeValue(AttributeValue av, DocumentElement elem) {
        if (elem != null)
            mElement = elem;
        setValueRef(av == null ? null : AttrValueUtil.getAttrValueRef(av, elem));
    }

    /** The chosen reference as an attribute value, or null. */
    public AttributeValue getAttributeValue() {
        if (isCancelled() || mValRef == null)
            return null;
        DocumentElement valRefElem = BindingUtil.createValRefElem(mValRef, mDocument, mElement);
        return valRefElem == null ? null : AttrValueUtil.newElemAttrValue(valRefElem);
    }

    /** A selection is valid when its node is selectable and the filter accepts it. */
    protected boolean isSelectionValid() {
        if (mValRef == null)
            return false;
        TreePath p = mTree == null ? null : mTree.getSelectionPath();
        if (p != null && p.getLastPathComponent() instanceof VariablesTreeNode
            && !((VariablesTreeNode) p.getLastPathComponent()).isSelectable())
            return false;
        return mFilter == null || mFilter.isValidSelection(mValRef);
    }

    protected void handleSelectionChanged() {
    }

    protected boolean okPressed() {
        return isSelectionValid();
    }

    public void setVisible(boolean visible) {
        if (visible && !mBuilt) {
            mBuilt = true;
            JPanel panel = new JPanel(new BorderLayout(4, 4));
            if (mDescription != null)
                panel.add(new JLabel(mDescription), BorderLayout.NORTH);
            panel.add(new JScrollPane(getVariablesTree()), BorderLayout.CENTER);
            JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEFT));
            for (Action a : mPanelActions)
                actions.add(new JButton(a));
            panel.add(actions, BorderLayout.SOUTH);
            addCenter(panel);
        }
        super.setVisible(visible);
    }
}
