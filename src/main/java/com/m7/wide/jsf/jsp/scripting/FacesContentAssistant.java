/*
 * Extends EL content assistance for JSF expressions by checking the tag attribute being edited.
 * For a method-binding attribute, field completion adds the matching method names that
 * MethodBindingUtil reports for the data type, and only data types that might have methods are
 * accepted. For a resource-key expression, only the bundle's keys are proposed. In all other cases
 * the base EL assistant handles completion unchanged.
 */
package com.m7.wide.jsf.jsp.scripting;

import com.m7.wide.jsf.jsp.MethodBindingUtil;
import com.m7.wide.jsp.scripting.ELContentAssistant;
import com.m7.wide.jsp.scripting.ELScriptingHandler;
import com.m7.wide.jstudio.bind.VariablesTree;
import com.m7.wide.jstudio.tags.attredit.ResourceKeyAttrEditor;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.assist.ContentAssistantProposal;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.webapp.DataType;

import java.util.Collection;

/**
 * JSF Content Assistant
 */
public class FacesContentAssistant extends ELContentAssistant {

    /**
     * Construct a new JSF Content Assistant
     */
    public FacesContentAssistant(ELScriptingHandler scriptingHandler) {
        super(scriptingHandler);
    }

    @Override
    protected void proposeFields(DataType dt, String startField, Collection proposals) {
        // The attribute under the cursor picks the mode; a null attribute goes to the resource-key
        // check and then to the base class.
        TagAttribute ta = getContextInfo().getTagAttribute();
        if (ta != null && MethodBindingUtil.isMethodBinding(ta.getSubType())) {
            String[] methNames = 
                    MethodBindingUtil.getMethodNames(ta.getSubType(), 
                                                     (JavaWebApp)getContextInfo().getTag().getDocument().getWebApp(), 
                                                     dt.getName());
            for (int i = 0; i < methNames.length; i++) {
                String methName = methNames[i];
                // This is a prefix filter, so an empty startField lets every method name through.
                if (methName.startsWith(startField)) {
                    ContentAssistantProposal proposal = 
                        new ContentAssistantProposal(methName, mReplaceOffset, mReplaceLength,
                                                     methName.length(), 
                                                     VariablesTree.getMethodIconUrl(),
                                                     methName, null, false);
                    proposals.add(proposal);
                }
            }
        } else {
            // if the expression is a resource key expression,
            // propose the resource keys of the bundle
            ExpressionElem ee = getContextInfo().getExpression();
            if (ee instanceof FacesExpressionElem) {
                FacesExpressionElem fee = (FacesExpressionElem)ee;
                if (fee.isResourceExpr()) {
                    ResourceKeyAttrEditor attrEditor = new ResourceKeyAttrEditor(fee, ta);
                    // The early return keeps ordinary bean properties out, so only bundle keys
                    // appear for a resource expression.
                    proposals.addAll(attrEditor.getCodeAssistEnum(startField, mReplaceOffset,
                        mReplaceLength, true));
                    // Resource Bundle Attribute Editor only supports
                    // resource reference
                    return;
                }
            }
        }
        // Method-binding completion also reaches this line, so the base-class proposals are added
        // after the method names.
        super.proposeFields(dt, startField, proposals);
    }

    @Override
    protected boolean acceptProposal(DataType dt) {
        TagAttribute ta = getContextInfo().getTagAttribute();
        if (ta != null && MethodBindingUtil.isMethodBinding(ta.getSubType())) {
            // Data types that cannot have methods are dropped, so a method binding never offers a
            // type with nothing to call.
            return MethodBindingUtil.mightHaveMethods(dt);
        } else {        
            return super.acceptProposal(dt);
        }
    }

}
