package com.m7.wide.jsf.jsp.scripting;

import com.m7.wide.jsf.jsp.MethodAttrEditor;
import com.m7.wide.jsp.el.assist.ELNavigationObject;
import com.m7.wide.jsp.el.assist.ELPropertyNavigator;
import com.m7.wide.jsp.scripting.ELNavigationAssistant;
import com.m7.wide.jsp.scripting.ELScriptingHandler;
import com.m7.wide.jstudio.tags.attredit.ResourceKeyAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ValueReference;

/**
 * JSF Navigation Assistant
 */
public class FacesNavigationAssistant extends ELNavigationAssistant {

    /**
     * Construct a new JSF Navigation Assistant
     */
    public FacesNavigationAssistant(ELScriptingHandler scriptingHandler) {
        super(scriptingHandler);
    }
    
    /**
     * If this navigation is to the method expression of an action attribute, 
     * then this must first be done.  
     */
    public void navigate() {
        ExpressionElem ee = getContextInfo().getExpression();
        ELNavigationObject navo = getNavigationObject();
        // If the page is navigable and it is to this expression
        // then do our special method navigation.
        if (ee != null &&
            navo instanceof ELPropertyNavigator) {
            ValueReference valRef = ee.getValueRef();
            if (valRef instanceof MethodReference) {
                String propertyExpr = 
                    ((ELPropertyNavigator)navo).getPropertyExpr();
                // the extra check is for navigating to the method node - we want to go
                // to the containing expression
                if (propertyExpr != null && propertyExpr.equals(valRef.toString())) {
                    // Assumes the context has a tag attribute whenever the expression is a method
                    // reference.
                    MethodAttrEditor.openMethod((MethodReference)valRef, 
                                                getContextInfo().getTagAttribute().getSubType(), 
                                                getContextInfo().getTag());
                    // Skips the default navigation so only the method is opened.
                    return;
                } 
            } else if (ee instanceof FacesExpressionElem) {
                // if the expression is a resource key expression,
                // navigate to the resource key
                FacesExpressionElem fee = (FacesExpressionElem)ee;
                // After navigating to the bundle key, the default EL navigation below still runs.
                if (fee.isResourceExpr()) {
                    ResourceKeyAttrEditor attrEditor =
                        new ResourceKeyAttrEditor(fee, getContextInfo().getTagAttribute());
                    attrEditor.setValue(new AttributeValue(fee.getResourceKey()));
                    attrEditor.navigateAttr();
                }
            }
        }
        super.navigate();
    }

}
