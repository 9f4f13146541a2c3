// Stand-in for the IDE's child tag attribute-of-attribute editor: a parent's field stored as an attribute of one child tag.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagLibrary;

import java.util.Objects;

public class TagChildAttrAttrEditor extends DefaultAttrEditor {
    private final TagElem mChildTag;
    private final String mChildAttr;

    public TagChildAttrAttrEditor(TagElem parentTag, TagAttribute ta, TagElem childTag, String childAttr) {
        super(parentTag, ta);
        mChildTag = childTag;
        mChildAttr = childAttr;
    }

    /**
     * The parent's first direct child tag of that taglib uri and name (with attrName equal to attrValue
     * when both are given), else a new tag not yet appended (null when the taglib is not bound).
     */
    public static TagElem getChildTag(TagElem parentTag, String taglibUri, String tagName, String attrName,
            Object attrValue) {
        for (int i = 0; i < parentTag.getChildrenCount(); i++) {
            DocumentElement child = parentTag.getChild(i);
            if (!(child instanceof TagElem))
                continue;
            TagDefinition td = child.getTagDefinition();
            if (td == null || !tagName.equals(td.getName()))
                continue;
            TagLibrary lib = ElementUtil.getTagLib(child);
            if (taglibUri != null && (lib == null || !taglibUri.equals(lib.getUrl())))
                continue;
            if (attrName != null && attrValue != null
                    && !Objects.equals(attrValue.toString(), ElementUtil.getFixedAttrValue(child, attrName)))
                continue;
            return (TagElem) child;
        }
        return (TagElem) DocumentUtil.createTagByUniqueId(parentTag.getDocument(), taglibUri, tagName);
    }

    /** The value shown is always the child's attribute, whatever the parent holds. */
    public void initValue(AttributeValue value) {
        super.initValue(mChildTag == null ? null : mChildTag.getAttributeValue(mChildAttr));
    }

    public boolean hasBindEditor() {
        return true;
    }

    /** Writes the value to the child tag (appending the child to the parent when new), then notifies. */
    protected void attrChanged() {
        if (mChildTag != null) {
            mChildTag.setAttributeValue(mChildAttr, getValue());
            if (mChildTag.getParent() == null)
                ElementUtil.appendEndedTag((TagElem) getElement(), mChildTag);
        }
        super.attrChanged();
    }
}
