// Stand-in for the IDE's document fragment: a detached list of elements to insert, with a marker (caret) range.
package com.m7.wide.mldoc;

import java.util.ArrayList;
import java.util.List;

public class DocFragmentElem extends DocumentElement {
    private Range mMarkerRange;

    public DocFragmentElem(Document doc) {
        super(doc, 11);
    }

    /** A fragment holding content (a fragment's children when content is a fragment). */
    public DocFragmentElem(DocumentElement content) {
        this(content.getDocument());
        appendChild(content);
    }

    public boolean isClearFragment() { return getChildrenCount() == 0; }

    public List<DocumentElement> toList() { return getChildren(); }

    /** The fragment's single tag (white space aside), or null. */
    public TagElem getFragmentTag() {
        TagElem tag = null;
        for (DocumentElement c : getChildren()) {
            if (c.getType() == 6 || c.getType() == 4 && tag != null && ((TagElem) tag).mEndTag == c) continue;
            if (!(c instanceof TagElem) || tag != null) return null;
            tag = (TagElem) c;
        }
        return tag;
    }

    /** Moves the fragment's content into tag, which becomes the fragment's content. */
    public void wrap(TagElem tag) {
        List<DocumentElement> content = getChildren();
        for (DocumentElement c : content) {
            if (c.mParent == this) tag.appendChild(c);
        }
        appendChild(tag);
        if (tag.getChildrenCount() > 0 && tag.mEndTag == null) appendChild(DocumentUtil.createEndTagElem(tag));
    }

    public void removeWhites() {
        removeWhites(this);
    }

    private static void removeWhites(DocumentElement e) {
        for (DocumentElement c : e.getChildren()) {
            if (c.getType() == 6) e.removeChild(c);
            else removeWhites(c);
        }
    }

    public Range getMarkerRange() {
        if (mMarkerRange == null) mMarkerRange = new Range(getTotalModelLength(), 0);
        return mMarkerRange;
    }

    public void setMarkerRange(Range r) { mMarkerRange = r; }

    /** Marker right after elem (end tag included). */
    public void setMarkerRangeAfter(DocumentElement elem) {
        Range r = elem.getRange();
        mMarkerRange = new Range(r.endOffset() - getModelOffset(), 0);
    }

    /** Shifts the marker by the text length of elem placed ahead of it (a tag's start tag only). */
    public void offsetMarkerRange(DocumentElement elem) {
        if (mMarkerRange == null) return;
        int len;
        if (elem instanceof TagElem) {
            TagElem t = (TagElem) elem;
            len = t.getChildrenCount() > 0 || t.mEndTag != null ? t.getStartTagText().length()
                    : t.getStartTagText().replaceFirst("/>$", ">").length();
        } else len = elem.getText().length();
        mMarkerRange.mOffset += len;
    }

    public Object clone() {
        DocFragmentElem c = (DocFragmentElem) super.clone();
        c.mMarkerRange = mMarkerRange == null ? null : new Range(mMarkerRange);
        return c;
    }
}
