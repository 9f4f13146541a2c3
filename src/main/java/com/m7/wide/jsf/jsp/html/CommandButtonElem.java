/*
 * Element class for commandButton; it writes the action attribute and the label, which is kept in
 * the value attribute.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

/**
 * The commandButton tag. The button text is the value attribute.
 */
public class CommandButtonElem extends TagElem {

    public static final String TAG_NAME = "commandButton";
    public static final String ACTION_ATTR = "action";
    public static final String VALUE_ATTR = "value";

    public CommandButtonElem(Document doc) {
        super(doc);
    }

    public void setButtonAction(AttributeValue action) {
        // The caller builds the AttributeValue, which is stored as given; null goes straight to
        // setAttributeValue as well.
        setAttributeValue(ACTION_ATTR, action);
    }

    /**
     * A null label removes the value attribute.
     */
    public void setLabel(String label) {
        // A non-null label is wrapped in a new AttributeValue made from the string, replacing any
        // earlier value.
        setAttributeValue(VALUE_ATTR, (label != null) ? new AttributeValue(label) : null);
    }
}
