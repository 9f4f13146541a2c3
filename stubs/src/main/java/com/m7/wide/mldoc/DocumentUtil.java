// Stand-in for the IDE's document helpers: tags by taglib uri, prefixes, offsets to tags, end tags.
package com.m7.wide.mldoc;

import com.m7.wide.webapp.ValueReference;

public class DocumentUtil {
    public static TagLibBinding getTagLibBinding(Document doc, String prefix) {
        return doc.getTagLibBinding(prefix);
    }

    public static TagLibBinding getTagLibBindingByUniqueId(Document doc, String uid) {
        return doc == null ? null : doc.getTagLibBindingByUri(uid);
    }

    /** The prefix bound to uid ("" for the document's default taglib), or null when uid is not bound. */
    public static String getTagPrefixByUniqueId(Document doc, String uid) {
        TagLibBinding b = getTagLibBindingByUniqueId(doc, uid);
        if (b == null) return null;
        return b.getPrefix() == null ? "" : b.getPrefix();
    }

    /** A new tag of taglib uid (with its bound prefix), or null when uid is not bound in doc. */
    public static TagElem createTagByUniqueId(Document doc, String uid, String tag) {
        String prefix = getTagPrefixByUniqueId(doc, uid);
        if (prefix == null) return null;
        return doc.createTagElement(prefix.isEmpty() ? null : prefix, tag);
    }

    public static TagElem createTagElement(Document doc, String tag, String libUrl) {
        return createTagByUniqueId(doc, libUrl, tag);
    }

    /** The end tag of tag, created (not inserted) when it has none. */
    public static DocumentElement createEndTagElem(TagElem tag) {
        if (tag.mEndTag == null) tag.mEndTag = new EndTagElem(tag);
        return tag.mEndTag;
    }

    /** Documents have no separate source text here: the range is the same. */
    public static Range docToSourceRange(Document doc, Range range, Range out) {
        if (out == null) out = new Range();
        out.mOffset = range.mOffset;
        out.mLength = range.mLength;
        return out;
    }

    /** The innermost tag whose range holds offset. */
    public static TagElem offsetToTag(Document doc, int offset) {
        TagElem best = null;
        ElementIterator it = doc.getElementIterator(null, ElementIterator.TAGS_ONLY, null);
        while (it.hasNext()) {
            TagElem t = (TagElem) it.nextElement();
            Range r = t.getRange();
            if (offset >= r.mOffset && offset < r.endOffset()) best = t;
        }
        return best;
    }

    /** The innermost tag of class cls holding offset, else the one ending or starting at offset. */
    public static TagElem findNearestTag(Document doc, int offset, Class cls) {
        TagElem inner = null, near = null;
        ElementIterator it = doc.getElementIterator(null, ElementIterator.TAGS_ONLY, null);
        while (it.hasNext()) {
            DocumentElement e = it.nextElement();
            if (!cls.isInstance(e)) continue;
            Range r = e.getRange();
            if (offset > r.mOffset && offset < r.endOffset()) inner = (TagElem) e;
            else if (near == null && (offset == r.mOffset || offset == r.endOffset())) near = (TagElem) e;
        }
        return inner != null ? inner : near;
    }

    public static String getLineSeparator(Document doc) {
        return doc != null && doc.getText().contains("\r\n") ? "\r\n" : "\n";
    }

    /**
     * A method reference varName[.field].method for the variable visible at offset (asked of the
     * web app's page variables), or null when no such variable is known.
     */
    public static ValueReference createMethodRef(Document doc, int offset, String varName, String field, String method) {
        return com.m7.wide.mldoc.internal.VariableLookup.createMethodRef(doc, offset, varName, field, method);
    }
}
