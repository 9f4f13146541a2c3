// Stand-in for the IDE's document modifier: replaces a text range of the document by a fragment or text.
package com.m7.wide.mldoc;

import java.util.List;

public class DocModifier {
    private final Document mDocument;

    public DocModifier(Document doc) {
        mDocument = doc;
    }

    public Document getDocument() { return mDocument; }

    /**
     * Replaces the elements inside range by the fragment's elements. The innermost tag that holds the range
     * may first adjust range and fragment (preReplace). Returns the document range of the inserted content.
     */
    public Range replace(Range range, DocFragmentElem fragment) {
        if (fragment == null) fragment = new DocFragmentElem(mDocument);
        DocumentElement container = findContainer(mDocument.getRootElement(), range);
        if (container instanceof TagElem) {
            PreReplaceInfo pri = new PreReplaceInfo(mDocument, new Range(range), fragment);
            container.preReplace(pri);
            if (pri.mIsModified) {
                range = pri.mRange;
                fragment = pri.mFragment;
                container = findContainer(mDocument.getRootElement(), range);
            }
        }
        int start = range.mOffset;
        int insertAt = removeRange(container, range);
        int before = mDocument.getLength();
        for (DocumentElement c : fragment.getChildren()) {
            container.insertChildAt(c, insertAt);
            insertAt = container.indexOf(c) + 1;
            if (c instanceof TagElem && ((TagElem) c).mEndTag != null && ((TagElem) c).mEndTag.mParent == container)
                insertAt = container.indexOf(((TagElem) c).mEndTag) + 1;
        }
        return new Range(start, mDocument.getLength() - before);
    }

    /** Replaces a range of the text by new text; the document is parsed again. */
    public void replace(Range range, String text) {
        String t = mDocument.getText();
        int s = Math.max(0, Math.min(range.mOffset, t.length())), e = Math.max(s, Math.min(range.endOffset(), t.length()));
        mDocument.setText(t.substring(0, s) + (text == null ? "" : text) + t.substring(e));
    }

    /** The deepest element whose content area holds range. */
    static DocumentElement findContainer(DocumentElement e, Range range) {
        for (int i = 0; i < e.getChildrenCount(); i++) {
            DocumentElement c = e.getChild(i);
            if (!(c instanceof TagElem)) continue;
            Range cr = c.getChildrenRange();
            if (c.getChildrenCount() > 0 || ((TagElem) c).mEndTag != null) {
                if (cr.mOffset <= range.mOffset && range.endOffset() <= cr.endOffset()) return findContainer(c, range);
            }
        }
        return e;
    }

    /** Removes the children of container inside range (cutting text elements); returns the insertion index. */
    private static int removeRange(DocumentElement container, Range range) {
        List<DocumentElement> children = container.getChildren();
        int insertAt = -1;
        int[] offs = new int[children.size()], ends = new int[children.size()];
        for (int i = 0; i < offs.length; i++) {
            DocumentElement c = children.get(i);
            offs[i] = c.getModelOffset();
            ends[i] = offs[i] + (c instanceof TagElem ? c.getTotalModelLength() : c.getModelLength());
        }
        for (int i = 0; i < offs.length; i++) {
            DocumentElement c = children.get(i);
            int off = offs[i], end = ends[i];
            if (c.mParent != container) continue;
            if (insertAt < 0 && off >= range.mOffset) insertAt = container.indexOf(c);
            if (range.mLength == 0) {
                if (insertAt >= 0) break;
                if (!(c instanceof TagElem) && off < range.mOffset && range.mOffset < end) { // split text
                    String t = c.getOwnText();
                    int cut = range.mOffset - off;
                    c.setText(t.substring(0, cut));
                    DocumentElement rest = new DocumentElement(c.getDocument(), c.getType());
                    rest.setText(t.substring(cut));
                    container.insertChildAt(rest, container.indexOf(c) + 1);
                    return container.indexOf(rest);
                }
                continue;
            }
            if (off >= range.mOffset && end <= range.endOffset()) {
                container.removeChild(c);
            } else if (!(c instanceof TagElem) && c.getType() != 4 && off < range.endOffset() && end > range.mOffset) {
                String t = c.getOwnText();
                int s = Math.max(0, range.mOffset - off), e = Math.min(t.length(), range.endOffset() - off);
                c.setText(t.substring(0, s) + t.substring(e));
                if (s > 0 && (insertAt < 0 || container.indexOf(c) >= insertAt)) insertAt = container.indexOf(c) + 1;
            }
        }
        if (insertAt < 0 || insertAt > container.getChildrenCount()) insertAt = container.getChildrenCount();
        return insertAt;
    }
}
