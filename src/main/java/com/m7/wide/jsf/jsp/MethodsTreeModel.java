/*
 * Tree model for the method bind dialog. Under each type that may hold methods, it lists bean
 * variables and the method names matching the attribute sub-type, placed ahead of the base class's
 * own children. Its filter keeps only references that FacesJSPUtil deems visible and whose type
 * passes MethodBindingUtil.mightHaveMethods, which rejects among others primitives and java. and
 * javax. types.
 */
package com.m7.wide.jsf.jsp;

import com.m7.wide.jstudio.bind.VariablesTreeModel;
import com.m7.wide.jstudio.bind.VariablesTreeNode;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ValueReference;

class MethodsTreeModel extends VariablesTreeModel {

    private String mAttrSubType;

    public MethodsTreeModel(TagElem tag, String attrSubType) {
        super(tag.getDocument(), new MethodsTreeFilter(tag.getDocument(),
                attrSubType), tag, false);
        mAttrSubType = attrSubType;
    }

    protected boolean mightHaveFields(DataType dt) {
        return MethodBindingUtil.mightHaveMethods(dt);
    }

    /**
     * Each method node reuses the parent's variable and field name, so its reference records the
     * path to the object the method is called on. For a jsf-action sub-type, getters and toString
     * are already excluded from the names.
     */
    protected void addFields(VariablesTreeNode parentNode, DataType dt) {
        // get the method list and add nodes for each method
        String[] methodNames = MethodBindingUtil.getMethodNames(mAttrSubType,
                (JavaWebApp) getDocument().getWebApp(), dt.getName());
        ValueReference parentValRef = parentNode.getValueReference();
        for (int i = 0; i < methodNames.length; i++) {
            String methodName = methodNames[i];
            ValueReference methRef = new MethodReference(parentValRef
                    .getVariable(), parentValRef.getFieldName(), methodName);
            VariablesTreeNode methNode = new VariablesTreeNode(parentNode
                    .getElement(), methRef);
            parentNode.add(methNode);
        }

        // add everything else from the super implementation
        super.addFields(parentNode, dt);
    }

    private static class MethodsTreeFilter extends FacesVariablesTreeFilter {

        MethodsTreeFilter(Document document, String attrSubType) {
        }

        public int acceptValueRef(ValueReference valRef) {
            int status = super.acceptValueRef(valRef);
            // Status 2 from the Faces filter is final; otherwise the reference is kept only if its
            // type might declare methods.
            if (status == 2)
                return status;

            // accept types that might have methods
            DataType dt = valRef.getType();
            return MethodBindingUtil.mightHaveMethods(dt)
                    ? 1
                    : 2;
        }
    }
}
