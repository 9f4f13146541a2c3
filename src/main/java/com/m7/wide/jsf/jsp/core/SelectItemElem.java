/*
 * Element class for selectItem; it only reads the item label attribute.
 */
package com.m7.wide.jsf.jsp.core;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

/**
 * The core selectItem tag: one item of the parent select component.
 */
public class SelectItemElem extends TagElem {

    public static final String TAG_NAME = "selectItem";
    public static final String ITEM_LABEL_ATTR = "itemLabel";

    public SelectItemElem(Document doc) {
        super(doc);
    }

    /**
     * Returns whatever getAttributeValue gives for itemLabel, unlike getFacetName, which keeps
     * only fixed values.
     */
    public AttributeValue getItemLabel() {
        return getAttributeValue(ITEM_LABEL_ATTR);
    }
}
