/*
 * Base for JSF input elements, mapping the generic form field operations onto the id, value and
 * binding attributes. setFieldBinding writes a value expression, and getFieldBinding reads it
 * back, falling back to the binding attribute. The element's name is its id.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.elemkit.FormFieldElem;
import com.m7.wide.webapp.ValueReference;

import java.util.List;

public class FacesFormFieldElem extends FormFieldElem
{
    public static final String ID_ATTR =
        "id";

    public static final String VALUE_ATTR =
        "value";

    public FacesFormFieldElem(Document doc)
    {
        super(doc);
    }

    public void setId(String id) {
        // A null id is passed on as a null attribute value instead of a new AttributeValue.
        setAttributeValue(ID_ATTR, (id != null) ? new AttributeValue(id) : null);
    }

    public void setFieldBinding(ValueReference valRef)
    {
        if (valRef != null) {
            // A reference whose text is bean.name is stored as #{bean.name}.
            String expr = "#{"+valRef.toString()+"}";
            setAttributeValue(VALUE_ATTR,
                              AttrValueUtil.newAttrValue(this, VALUE_ATTR, expr, true));
        }
        else {
            setAttributeValue(VALUE_ATTR, null);
        }
    }

    public boolean needsForm()
    {
        // A JSF field always reports that it needs an enclosing form.
        return true;
    }

    public AttributeValue getName()
    {
        return getAttributeValue(ID_ATTR);
    }

    //
    // Protected methods
    //

    protected ValueReference getFieldBinding()
    {
        // The value attribute is used first. The binding attribute is read only when value gives
        // no reference, and the result can still be null.
        ValueReference valRef = AttrValueUtil.getAttrValueRef(getAttributeValue(VALUE_ATTR), this);
        if (valRef == null) {
            valRef = AttrValueUtil.getAttrValueRef(getAttributeValue("binding"), this);
        }
        return valRef;
    }

    public void validate(List errors)
    {
        super.validate(errors);
    }
}
