// Stand-in for the IDE's variables tree model: the document's variables (the web app plug-ins' external
// variables, and optionally their implicit ones) with their fields below them, loaded as nodes are opened.
package com.m7.wide.jstudio.bind;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.assist.DocumentScriptingHandler;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebAppPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.tree.DefaultTreeModel;

public class VariablesTreeModel extends DefaultTreeModel {
    private final Document mDocument;
    private final VariablesTreeFilter mFilter;
    private final DocumentElement mElement;
    private final boolean mImplicitVars;
    private ValueReference mRootValRef;

    public VariablesTreeModel(Document doc, VariablesTreeFilter filter, DocumentElement element, boolean implicitVars) {
        super(new VariablesTreeNode(element, null));
        mDocument = doc;
        mFilter = filter;
        mElement = element;
        mImplicitVars = implicitVars;
        rebuild();
    }

    public Document getDocument() { return mDocument; }

    /** Shows only this reference (and its fields); null shows all variables. */
    public void setRootValRef(ValueReference valRef) {
        mRootValRef = valRef;
        rebuild();
    }

    public void rebuild() {
        VariablesTreeNode root = new VariablesTreeNode(mElement, null);
        root.mLoaded = true;
        if (mRootValRef != null)
            addNode(root, mRootValRef);
        else
            for (Variable v : getVariables())
                addNode(root, new ValueReference(v));
        setRoot(root);
    }

    /** The external variables of every plug-in of the document's web app, then (if wanted) their implicit ones. */
    public List<Variable> getVariables() {
        List<Variable> vars = new ArrayList<>();
        if (mDocument == null || mDocument.getWebApp() == null)
            return vars;
        for (WebAppPlugin p : mDocument.getWebApp().getPlugins()) {
            List ext = p.getExternalVars(mDocument);
            if (ext != null)
                vars.addAll(ext);
        }
        if (mImplicitVars) {
            for (WebAppPlugin p : mDocument.getWebApp().getPlugins()) {
                DocumentScriptingHandler[] handlers = p.getDocScriptingHandlers(mDocument.getDocumentType());
                if (handlers == null)
                    continue;
                for (DocumentScriptingHandler h : handlers) {
                    Map implicit = p.getImplicitVars(h.getScriptId());
                    if (implicit != null)
                        for (Object v : implicit.values())
                            if (v instanceof Variable)
                                vars.add((Variable) v);
                }
            }
        }
        return vars;
    }

    private void addNode(VariablesTreeNode parent, ValueReference ref) {
        int status = mFilter == null ? 1 : mFilter.acceptValueRef(ref);
        if (status == 0)
            return;
        VariablesTreeNode node = new VariablesTreeNode(parent.getElement(), ref);
        node.setSelectable(status == 1);
        parent.add(node);
    }

    protected boolean mightHaveFields(DataType dt) {
        return dt != null && dt.mightHaveFields();
    }

    /** Adds a node per readable field of dt under parentNode. */
    protected void addFields(VariablesTreeNode parentNode, DataType dt) {
        ValueReference p = parentNode.getValueReference();
        for (DataType.Field f : dt.getFields()) {
            if (!f.isReadable())
                continue;
            String path = p.getFieldName() == null ? f.getName() : p.getFieldName() + "." + f.getName();
            addNode(parentNode, new ValueReference(p.getVariable(), path));
        }
    }

    private void load(Object node) {
        if (!(node instanceof VariablesTreeNode))
            return;
        VariablesTreeNode n = (VariablesTreeNode) node;
        if (n.mLoaded)
            return;
        n.mLoaded = true;
        ValueReference ref = n.getValueReference();
        if (ref == null || ref instanceof MethodReference)
            return;
        DataType dt = ref.getType();
        if (mightHaveFields(dt))
            addFields(n, dt);
    }

    public Object getChild(Object parent, int index) {
        load(parent);
        return super.getChild(parent, index);
    }

    public int getChildCount(Object parent) {
        load(parent);
        return super.getChildCount(parent);
    }

    public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }
}
