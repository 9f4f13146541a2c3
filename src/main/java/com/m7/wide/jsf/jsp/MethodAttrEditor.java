/*
 * Edits a method-binding attribute of a tag. The bind button opens a MethodBindDialog for the
 * attribute's sub-type. Navigation resolves the attribute value to a MethodReference and opens the
 * matching Java method. openMethod looks the method up in the web app's classes using the
 * sub-type's expected signature, so a name whose parameters do not match that signature is not
 * opened.
 */
package com.m7.wide.jsf.jsp;

import com.m7.util.MethodInfo;
import com.m7.wide.Marker;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.bind.BindDialog;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.jwebapp.JavaWebAppUtil;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ValueReference;

import java.lang.reflect.Method;

import javax.swing.JButton;

public class MethodAttrEditor extends DefaultAttrEditor {

    public MethodAttrEditor(DocumentElement elem, TagAttribute ta) {
        super(elem, ta);
    }

    /**
     * Builds the expected signature from the sub-type and the reference's method name, for example
     * jsf-action gives a no-argument method returning String. It then looks that up on the
     * reference type's class and returns without opening anything when the lookup gives null.
     */
    public static void openMethod(MethodReference methRef, String attrSubType,
            DocumentElement elem) {
        JavaWebApp webApp = (JavaWebApp) elem.getDocument().getWebApp();
        MethodInfo mi = MethodBindingUtil.getBindMethodInfo(attrSubType,
                methRef.getMethodName());
        Method method = JavaWebAppUtil.findMethod(webApp,
                methRef.getType().getName(), mi);
        if (method == null)
            return;

        // The marker names the target only by declaring class and method name, so overloads of the
        // same name are not told apart here.
        Marker marker = new Marker("java", webApp);
        marker.setAttributeValue("java.class", method.getDeclaringClass()
                .getName());
        marker.setAttributeValue("java.method", method.getName());
        marker.open();
    }

    protected MethodBindDialog createMethodBindDialog() {
        return new MethodBindDialog((TagElem) getElement(), getAttribute()
                .getSubType());
    }

    public boolean hasBindEditor() {
        return true;
    }

    /**
     * Seeds the dialog with the current value and element, shows it, and returns its chosen value,
     * or null when the dialog reports it was cancelled.
     */
    public AttributeValue bindEdit() {
        BindDialog dlg = createMethodBindDialog();
        dlg.setAttributeValue(getValue(), getElement());
        dlg.setVisible(true);
        if (!dlg.isCancelled())
            return dlg.getAttributeValue();
        else
            return null;
    }

    /**
     * Sets the method selection tooltip on the bind button.
     */
    protected JButton createCustomBindButton() {
        JButton button = super.createCustomBindButton();
        button.setToolTipText(JSFResourceUtil.getInstance()
                .getMessage(ResourceKeys.baseName(),
                        "methodAttrEditor.selectMethod"));
        return button;
    }

    public boolean isNavigable() {
        return true;
    }

    /**
     * Only values that resolve to a MethodReference can be navigated; isNavigable reports true
     * regardless, so navigateAttr repeats this check before opening.
     */
    public boolean isValueNavigable() {
        ValueReference valRef = AttrValueUtil.getAttrValueRef(getValue(),
                getElement());
        return (valRef instanceof MethodReference);
    }

    public void navigateAttr() {
        DocumentElement element = getElement();
        ValueReference valRef = AttrValueUtil.getAttrValueRef(getValue(),
                element);
        if (valRef instanceof MethodReference)
            openMethod((MethodReference) valRef, getAttribute().getSubType(),
                    element);
    }
}
