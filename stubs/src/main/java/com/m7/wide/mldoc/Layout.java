// Stand-in helper of the IDE's document model: regenerates text and offsets of an element tree.
package com.m7.wide.mldoc;

import java.util.List;

final class Layout {
    private Layout() {}

    static DocumentElement top(DocumentElement e) {
        while (e.mParent != null) e = e.mParent;
        return e;
    }

    static void ensure(DocumentElement e) {
        DocumentElement top = top(e);
        if (top.mLayoutStamp == DocumentElement.sModCount) return;
        normalize(top);
        compute(top, top.mBaseOffset);
        top.mFullLength = top.mTotalLength + (top instanceof TagElem && ((TagElem) top).mEndTag != null
                ? ((TagElem) top).mEndTag.getOwnText().length() : 0);
        top.mLayoutStamp = DocumentElement.sModCount;
    }

    /** Gives every tag with content an end tag right after it. */
    private static void normalize(DocumentElement e) {
        List<DocumentElement> ch = e.mChildren;
        if (ch == null) return;
        for (int i = 0; i < ch.size(); i++) {
            DocumentElement c = ch.get(i);
            normalize(c);
            if (c instanceof TagElem && c.getChildrenCount() > 0) {
                TagElem t = (TagElem) c;
                if (t.mEndTag == null) t.mEndTag = new EndTagElem(t);
                if (t.mEndTag.mParent != e) {
                    if (t.mEndTag.mParent != null) t.mEndTag.mParent.mChildren.remove(t.mEndTag);
                    ch.add(i + 1, t.mEndTag);
                    t.mEndTag.mParent = e;
                }
            }
        }
    }

    private static void compute(DocumentElement e, int off) {
        e.mOffset = off;
        e.mLength = own(e).length();
        int cur = off + e.mLength;
        if (e.mChildren != null) {
            for (DocumentElement c : e.mChildren) {
                compute(c, cur);
                cur += c.mTotalLength;
            }
            for (DocumentElement c : e.mChildren)
                if (c instanceof TagElem && ((TagElem) c).mEndTag != null && ((TagElem) c).mEndTag.mParent == e) {
                    DocumentElement end = ((TagElem) c).mEndTag;
                    c.mFullLength = end.mOffset + end.mLength - c.mOffset;
                }
        }
        e.mTotalLength = cur - off;
        e.mFullLength = e.mTotalLength;
        e.mLayoutStamp = DocumentElement.sModCount;
    }

    static String own(DocumentElement e) {
        if (e instanceof TagElem) return ((TagElem) e).getStartTagText();
        return e.getOwnText();
    }

    static void write(DocumentElement e, StringBuilder sb, boolean whole) {
        sb.append(own(e));
        if (e.mChildren != null) for (DocumentElement c : e.mChildren) write(c, sb, false);
        if (whole && e instanceof TagElem) {
            TagElem t = (TagElem) e;
            if (t.mEndTag != null) sb.append(t.mEndTag.getOwnText());
            else if (t.getChildrenCount() > 0) sb.append(new EndTagElem(t).getOwnText());
        }
    }
}
