// Stand-in for the IDE's element iterator: the document's elements in text order within a range.
package com.m7.wide.mldoc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ElementIterator implements Iterator<Object> {
    /** Flag: tags (type 3) only. */
    public static final int TAGS_ONLY = 1;

    private final Document mDocument;
    private final List<DocumentElement> mElems = new ArrayList<>();
    private int mPos;

    public ElementIterator(Document doc, Range range, int flags) {
        mDocument = doc;
        DocumentElement root = doc.getRootElement();
        Layout.ensure(root);
        collect(root, range, flags);
    }

    /** Iterates the elements below start (not start itself), in text order. */
    public ElementIterator(DocumentElement start, int flags) {
        mDocument = start.getDocument();
        Layout.ensure(start);
        collect(start, null, flags);
    }

    private void collect(DocumentElement e, Range range, int flags) {
        for (int i = 0; i < e.getChildrenCount(); i++) {
            DocumentElement c = e.getChild(i);
            boolean in = range == null || (c.mOffset >= range.mOffset && c.mOffset <= range.endOffset());
            if (in && ((flags & TAGS_ONLY) == 0 || c instanceof TagElem)) mElems.add(c);
            if (range == null || c.mOffset <= range.endOffset()) collect(c, range, flags);
        }
    }

    public Document getDocument() { return mDocument; }
    public boolean hasNext() { return mPos < mElems.size(); }
    public Object next() { return mElems.get(mPos++); }
    public DocumentElement nextElement() { return mElems.get(mPos++); }
}
