// Stand-in for the IDE's form field element base: an input tag with a name and a bound value.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.BindingUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.ValueReference;

public class FormFieldElem extends TagElem {
    public FormFieldElem(Document doc) {
        super(doc);
    }

    /** The nearest ancestor of tag that is a form of formClass, or null. */
    public static FormElem getEnclosingForm(TagElem tag, Class formClass) {
        for (DocumentElement p = (tag != null) ? tag.getParent() : null; p != null; p = p.getParent()) {
            if (p instanceof FormElem && (formClass == null || formClass.isInstance(p)))
                return (FormElem) p;
        }
        return null;
    }

    public boolean needsForm() {
        return false;
    }

    /** The field's name: its name attribute. */
    public AttributeValue getName() {
        return getAttributeValue("name");
    }

    /** The label shown for the field: the bound value path, else the fixed name, else "". */
    public String getLabel() {
        ValueReference valRef = getFieldBinding();
        if (valRef != null)
            return valRef.toString();
        String name = ElementUtil.getFixedAttrValue(this, getName());
        return (name != null) ? name : "";
    }

    protected ValueReference getFieldBinding() {
        return AttrValueUtil.getAttrValueRef(getAttributeValue("value"), this);
    }

    public void setFieldBinding(ValueReference valRef) {
        AttributeValue av = null;
        if (valRef != null) {
            DocumentElement valRefElem = BindingUtil.createValRefElem(valRef, getDocument(), this);
            if (valRefElem != null)
                av = AttrValueUtil.newElemAttrValue(valRefElem);
        }
        setAttributeValue("value", av);
    }
}
