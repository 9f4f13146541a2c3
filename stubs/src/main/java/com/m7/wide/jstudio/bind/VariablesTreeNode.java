// Stand-in for the IDE's variables-tree node: a value reference (variable or variable.field path) seen from an element.
package com.m7.wide.jstudio.bind;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ValueReference;

import javax.swing.tree.DefaultMutableTreeNode;

public class VariablesTreeNode extends DefaultMutableTreeNode {
    private final DocumentElement mElement;
    private final ValueReference mValRef;
    private boolean mSelectable = true;
    boolean mLoaded;

    public VariablesTreeNode(DocumentElement element, ValueReference valRef) {
        super(valRef);
        mElement = element;
        mValRef = valRef;
    }

    public ValueReference getValueReference() { return mValRef; }
    public DocumentElement getElement() { return mElement; }
    public boolean isSelectable() { return mSelectable; }
    public void setSelectable(boolean b) { mSelectable = b; }

    /** The last step of the reference: variable name, field name or method name. */
    public String toString() {
        if (mValRef == null)
            return "";
        if (mValRef instanceof MethodReference)
            return ((MethodReference) mValRef).getMethodName() + "()";
        String f = mValRef.getFieldName();
        return f == null ? mValRef.getVariable().getName() : f.substring(f.lastIndexOf('.') + 1);
    }
}
