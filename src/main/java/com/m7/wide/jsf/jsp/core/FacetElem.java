/*
 * Element class for the facet tag; it reads and writes the name attribute through the tag
 * element's attribute calls.
 */
package com.m7.wide.jsf.jsp.core;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

/**
 * The core facet tag: a named child (header, footer, ...) of its parent component.
 */
public class FacetElem extends TagElem {

    /**
     * Tag and attribute names as written in the page markup.
     */
    public static final String TAG_NAME = "facet";
    public static final String NAME_ATTR = "name";

    public FacetElem(Document doc) {
        super(doc);
    }

    /**
     * The fixed value of the name attribute, or null when it is missing or an expression.
     */
    public String getFacetName() {
        return ElementUtil.getFixedAttrValue(this, NAME_ATTR);
    }

    /**
     * A null name removes the name attribute.
     */
    public void setFacetName(String name) {
        // A non-null name is stored as a new AttributeValue built from the plain string, replacing
        // any earlier value.
        setAttributeValue(NAME_ATTR, (name != null) ? new AttributeValue(name) : null);
    }
}
