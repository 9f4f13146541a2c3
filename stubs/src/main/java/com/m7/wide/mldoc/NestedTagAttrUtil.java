// Stand-in for the IDE's nested-tag attributes: "@child" names the text of child tag child, "@" the tag's own text.
package com.m7.wide.mldoc;

public class NestedTagAttrUtil {
    public static String getNestedTagAttrName(String tagName) { return "@" + tagName; }

    /** The child tag name of a nested attribute name ("" for "@"), or null when it is not one. */
    public static String getNestedTagName(String attrName) {
        return attrName != null && attrName.startsWith("@") ? attrName.substring(1) : null;
    }

    public static TagAttribute getTagAttribute(TagElem tag, String attrName) {
        TagDefinition td = tag.getTagDefinition();
        TagAttribute ta = td == null ? null : td.getAttribute(attrName);
        return ta != null ? ta : new TagAttribute(attrName);
    }

    public static AttributeValue getAttributeValue(TagElem tag, String attrName) {
        String child = getNestedTagName(attrName);
        if (child == null) return tag.getAttributeValue(attrName);
        TagElem t = child.isEmpty() ? tag : ElementIteratorUtil.getFirstTag(child, tag);
        if (t == null) return null;
        String text = ElementUtil.getTagText(t);
        if (child.isEmpty() && t.getChildrenCount() == 0) return null;
        return new AttributeValue(text);
    }

    /** Sets the child tag's text (created when missing); null deletes the child tag. */
    public static void setAttributeValue(TagElem tag, String attrName, AttributeValue value) {
        String child = getNestedTagName(attrName);
        if (child == null) {
            tag.setAttributeValue(attrName, value);
            return;
        }
        String text = value == null ? null : value.getString();
        if (child.isEmpty()) ElementUtil.setTagText(tag, text);
        else ElementUtil.setTagText(child, tag, text);
    }
}
