// Stand-in for the IDE's attribute binder: reads and writes a tag's attribute, nested-tag attribute ("@child") or own text (null or "@").
package com.m7.wide.jstudio.tags;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.NestedTagAttrUtil;
import com.m7.wide.mldoc.TagElem;

public class AttrBinder {
    public static void setAttrValue(TagElem tag, String attrName, AttributeValue value) {
        if (attrName == null || attrName.startsWith("@"))
            NestedTagAttrUtil.setAttributeValue(tag, attrName == null ? "@" : attrName, value);
        else
            tag.setAttributeValue(attrName, value);
    }

    public static AttributeValue getAttrValue(TagElem tag, String attrName) {
        if (attrName == null || attrName.startsWith("@"))
            return NestedTagAttrUtil.getAttributeValue(tag, attrName == null ? "@" : attrName);
        return tag.getAttributeValue(attrName);
    }
}
