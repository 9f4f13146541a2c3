// Stand-in for the IDE's end-tag element (type 4): a sibling right after its start tag.
package com.m7.wide.mldoc;


public class EndTagElem extends DocumentElement {
    private TagElem mStart;
    private final String mName;

    public EndTagElem(TagElem start) {
        super(start.getDocument(), 4);
        mStart = start;
        mName = null;
    }

    /** An end tag as parsed: its text, and its start tag when one matched. */
    public EndTagElem(Document doc, String qname, String text) {
        super(doc, 4);
        mName = qname;
        mText = text;
    }

    public TagElem getStartTag() { return mStart; }
    public void setStartTag(TagElem start) { mStart = start; }

    protected String getOwnText() {
        if (mText != null) return mText;
        return "</" + (mStart != null ? mStart.getQualifiedName() : mName) + ">";
    }

    public String getTagName() {
        if (mStart != null) return mStart.getTagName();
        int i = mName == null ? -1 : mName.indexOf(':');
        return i < 0 ? mName : mName.substring(i + 1);
    }

    public String getTagPrefix() {
        if (mStart != null) return mStart.getTagPrefix();
        int i = mName == null ? -1 : mName.indexOf(':');
        return i < 0 ? null : mName.substring(0, i);
    }

    public TagDefinition getTagDefinition() {
        if (mStart != null) return mStart.getTagDefinition();
        return getDocument() == null ? null : getDocument().resolveTagDefinition(getTagPrefix(), getTagName());
    }

    public Object clone() {
        EndTagElem c = (EndTagElem) super.clone();
        return c;
    }
}
