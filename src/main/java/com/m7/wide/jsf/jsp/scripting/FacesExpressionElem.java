/*
 * Models a JSF #{...} expression whose behaviour depends on the subtype of the attribute holding
 * it. setContainingTag stores that subtype, and createValueRef and validate then read it. For
 * method-binding attributes the expression becomes a MethodReference whose last dotted segment is
 * the method name, and validation checks that method through MethodBindingUtil. Otherwise the
 * expression is a resource key when the document's base-name element uses the JSF localizer type
 * and its first variable matches the expression's variable. Until setContainingTag runs, the
 * subtype is null and the method-binding handling depends on how MethodBindingUtil treats null.
 */
package com.m7.wide.jsf.jsp.scripting;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.MethodBindingUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jsp.scripting.ELExpressionElem;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.ValidationUtil;
import com.m7.wide.mldoc.elemkit.ResourceBaseNameElem;
import com.m7.wide.mldoc.elemkit.ResourceElem;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * JSF Expression Element
 */
public class FacesExpressionElem extends ELExpressionElem implements ResourceElem  {

    /**
     * Subtype of the containing tag attribute; it is null until setContainingTag is called.
     */
    private String mAttrSubType;

    /**
     * Construct a new JSF Expression Element
     */
    public FacesExpressionElem(Document doc) {
        super(doc);
    }

    /**
     * This returns true if the expression is for a resource key.
     */
    public boolean isResourceExpr() {
        return (getBundleBaseName() != null);
    }

    public String getScriptId() {
        return FacesScriptingHandler.JSF_EXPRESSION;
    }
    
    public void setContainingTag(DocumentElement tagElem, TagAttribute ta) {
        // ta must be non-null because getSubType is called on it directly.
        mAttrSubType = ta.getSubType();
    }
    
    protected ValueReference createValueRef(String varName, String fieldName) {
        if (fieldName != null && MethodBindingUtil.isMethodBinding(mAttrSubType)) {
            // the method name is the string following the last '.'
            String methodName;
            // For fieldName "a.b.c" the method is "c" and the field becomes "a.b". For "submit"
            // the method is "submit" and the field is null, so the method is looked up on the
            // variable itself.
            int lastDotIndex = fieldName.lastIndexOf('.');
            if (lastDotIndex >= 0) {
                methodName = fieldName.substring(lastDotIndex + 1);
                fieldName = fieldName.substring(0, lastDotIndex);
            } else {
                methodName = fieldName;
                fieldName = null;
            }
            return DocumentUtil.createMethodRef(getDocument(), 
                                                getModelOffset(), varName, fieldName, 
                                                methodName);
        } else {
            return super.createValueRef(varName, fieldName);
        }
    }

    public void validate(List errors) {
        if (MethodBindingUtil.isMethodBinding(mAttrSubType)) {
            ValueReference valRef = getValueRef();
            // A method binding that did not resolve to a method reference is reported with the
            // expression text, and all further checks are skipped.
            if (!(valRef instanceof MethodReference)) {
                String error = JSFResourceUtil.getInstance().
                    getMessage(ResourceKeys.baseName(), 
                               "errors.notAMethod", 
                               getText());
                errors.add(new ElementMessage(this, error, ElementMessage.WANNABE_ERROR));
                return;
            }
            List valRefErrors = new ArrayList();
            // Only the boolean result matters here; the errors collected in valRefErrors are not
            // added to errors.
            if (ValidationUtil.validateValueRef(this, valRef, valRefErrors)) {
                DataType dt = valRef.getType();
                if (dt != null && !dt.isUnknown()) {
                    String error = 
                        MethodBindingUtil.validateMethod(mAttrSubType, 
                                                         (JavaWebApp)getDocument().getWebApp(), 
                                                         dt.getName(), 
                                                         ((MethodReference)valRef).getMethodName());
                    if (error != null) {
                        errors.add(new ElementMessage(this, error, ElementMessage.WANNABE_ERROR));
                    }
                    // A resolved, known type ends validation here without calling super.validate.
                    // A failed reference or an unknown type falls through to the base validation.
                    return;
                }
            }
        } else {
            String rsrcBaseName = getBundleBaseName();
            if (rsrcBaseName != null) {
                // this method will produce the error message if it
                // cannot validate the property
                ValidationUtil.validateResourceRef(this, rsrcBaseName, 
                                                   getResourceKey(), getLocalizerPluginType(), errors);
            } 
        }
        
        super.validate(errors);
    }

    /**
     * Intentionally empty, because the base name always comes from the document's
     * ResourceBaseNameElem.
     */
    public void setBundleBaseName(String baseName) {
        // the base name is managed by the ResourceBaseNameElem
    }

    public String getBundleBaseName() {
        ResourceBaseNameElem rbne = getDocument().getResourceBaseNameElem();
        // Needs a base-name element with at least one variable and the JSF localizer type; only
        // variable 0 is compared below.
        if (rbne == null || (rbne.getCountVariables() == 0) ||
            !rbne.getLocalizerPluginType().equals("com.m7.webapp.plugin.jsf")) {
            return null;
        }
        // return the base name iff, the variable is used in this expression
        Variable bundleVar = rbne.getVariable(0);
        // For example, if the bundle variable is "msgs" and getExprVarName also returns "msgs",
        // the bundle base name is returned and getResourceKey yields the field name.
        if (bundleVar.getName().equals(getExprVarName())) {
            return rbne.getBaseName();
        } else {
            return null;
        }
    }

    public void setResourceKey(String key) {
        // the key is managed by the expression elem
    }

    public String getResourceKey() {
        if (!isResourceExpr()) {
            return null;
        } else {
            // The resource key is the expression's field name, and it is null whenever the
            // expression is not a resource expression.
            return getExprFieldName();
        }
    }

    public String getLocalizerPluginType() {
        return "com.m7.webapp.plugin.jsf";
    }    

}
