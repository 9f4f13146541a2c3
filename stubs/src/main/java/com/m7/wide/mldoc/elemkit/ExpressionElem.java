// Stand-in for the IDE's script expression element: an expression found in an attribute value, resolved to a value reference.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.ValidationUtil;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import com.m7.wide.webapp.ExternalVariable;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ExpressionElem extends DocumentElement {
    private DocumentElement mContainingTag;
    private TagAttribute mContainingAttr;
    private ValueReference mValueRef;
    private boolean mValueRefKnown;

    public ExpressionElem(Document doc) {
        super(doc);
    }

    /** Id of the scripting handler that made this expression (also the key of the implicit variables). */
    public abstract String getScriptId();

    /** Computes the value reference of the expression text, or null. */
    protected abstract ValueReference computeValueRef();

    /** Hook: called by the scripting handler with the tag and attribute holding the expression. */
    public void setContainingTag(DocumentElement tagElem, TagAttribute ta) {
    }

    /** Records where the expression is; set by the scripting handler before setContainingTag. */
    public void setContext(DocumentElement tagElem, TagAttribute ta) {
        mContainingTag = tagElem;
        mContainingAttr = ta;
        invalidateValueRef();
    }

    public DocumentElement getContainingTag() {
        return mContainingTag;
    }

    public TagAttribute getContainingAttribute() {
        return mContainingAttr;
    }

    /**
     * An expression held by an attribute is not in the element tree: its offset is where its text
     * starts inside the start tag of its containing tag.
     */
    public int getModelOffset() {
        String text = getOwnText();
        if (getParent() == null && mContainingTag instanceof TagElem && !text.isEmpty() && getDocument() != null) {
            String docText = getDocument().getText();
            int start = mContainingTag.getModelOffset();
            int i = (docText != null) ? docText.indexOf(text, start) : -1;
            if (i >= 0 && i + text.length() <= start + mContainingTag.getModelLength())
                return i;
        }
        return super.getModelOffset();
    }

    /** The whole expression text, delimiters included. */
    public String getText() {
        return getOwnText();
    }

    public void setText(String text) {
        super.setText(text);
        invalidateValueRef();
    }

    public ValueReference getValueRef() {
        if (!mValueRefKnown) {
            mValueRef = computeValueRef();
            mValueRefKnown = true;
        }
        return mValueRef;
    }

    protected void invalidateValueRef() {
        mValueRef = null;
        mValueRefKnown = false;
    }

    /** A reference to an external variable records what that variable's definition collects for it. */
    public void collectArtifacts(IArtifactCollectionMgr mgr) {
        ValueReference valRef = getValueRef();
        if (valRef != null && valRef.getVariable() instanceof ExternalVariable)
            ((ExternalVariable) valRef.getVariable()).collectArtifacts(mgr, mgr.getArtifactFileBeignCollected(), this);
    }

    public void validate(List errors) {
        ValueReference valRef = getValueRef();
        if (valRef != null)
            ValidationUtil.validateValueRef(this, valRef, errors);
    }

    /**
     * The variables an expression in context can use, nearest first: the variables of the
     * enclosing iterating tags, those of the document's bundle declaration, the external
     * variables of the web app's plug-ins, then their implicit variables for scriptId.
     */
    public static List<Variable> getVisibleVariables(Document doc, DocumentElement context, String scriptId) {
        List<Variable> vars = new ArrayList<>();
        for (DocumentElement p = (context != null) ? context.getParent() : null; p != null; p = p.getParent()) {
            if (p instanceof UntypedIterateElem) {
                UntypedIterateElem ie = (UntypedIterateElem) p;
                for (int i = 0; i < ie.getCountVariables(); i++)
                    vars.add(ie.getVariable(i));
            }
        }
        if (doc == null)
            return vars;
        ResourceBaseNameElem rbne = doc.getResourceBaseNameElem();
        if (rbne != null) {
            for (int i = 0; i < rbne.getCountVariables(); i++)
                vars.add(rbne.getVariable(i));
        }
        WebApp webApp = doc.getWebApp();
        if (webApp == null)
            return vars;
        for (WebAppPlugin plugin : webApp.getPlugins()) {
            List ext = plugin.getExternalVars(doc);
            if (ext != null) {
                for (Object v : ext)
                    vars.add((Variable) v);
            }
        }
        if (scriptId != null) {
            for (WebAppPlugin plugin : webApp.getPlugins()) {
                Map implicit = plugin.getImplicitVars(scriptId);
                if (implicit != null) {
                    for (Object v : implicit.values())
                        vars.add((Variable) v);
                }
            }
        }
        return vars;
    }

    /** The nearest visible variable called name, or null. */
    public static Variable findVariable(Document doc, DocumentElement context, String name, String scriptId) {
        if (name == null)
            return null;
        for (Variable v : getVisibleVariables(doc, context, scriptId)) {
            if (name.equals(v.getName()))
                return v;
        }
        return null;
    }
}
