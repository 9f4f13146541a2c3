/*
 * Element class for the param tag. It exposes the value attribute as an AttributeValue, so both
 * fixed text and expressions pass through unchanged.
 */
package com.m7.wide.jsf.jsp.core;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

/**
 * The core param tag; its value attribute fills a parameter of the parent (e.g. outputFormat).
 */
public class ParamElem extends TagElem {

    public static final String TAG_NAME = "param";
    public static final String VALUE_ATTR = "value";

    public ParamElem(Document doc) {
        super(doc);
    }

    public AttributeValue getParamValue() {
        return getAttributeValue(VALUE_ATTR);
    }

    public void setParamValue(AttributeValue value) {
        // The value goes straight to setAttributeValue, null included, which is what setFacetName
        // uses to remove an attribute.
        setAttributeValue(VALUE_ATTR, value);
    }
}
