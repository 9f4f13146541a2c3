// Stand-in for the IDE's document element base class: a node of the parsed tag tree.
package com.m7.wide.mldoc;

import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import java.util.*;

public class DocumentElement implements Cloneable {
    /** Bumped on every change of any element tree; layouts are cached against it. */
    static long sModCount;

    protected Document mDocument;
    DocumentElement mParent;
    List<DocumentElement> mChildren;
    int mType;
    String mText;
    // layout (computed by Layout)
    int mOffset, mLength, mTotalLength, mFullLength;
    long mLayoutStamp = -1;
    int mBaseOffset;

    public DocumentElement(Document doc) {
        this(doc, 5);
    }

    public DocumentElement(Document doc, int type) {
        mDocument = doc;
        mType = type;
    }

    static void changed() { sModCount++; }

    public Document getDocument() { return mDocument; }
    public DocumentElement getParent() { return mParent; }
    public int getType() { return mType; }

    /** The element's whole text: start tag, content and end tag for tags. */
    public String getText() {
        Layout.ensure(this);
        StringBuilder sb = new StringBuilder();
        Layout.write(this, sb, true);
        return sb.toString();
    }

    public void setText(String text) {
        mText = text;
        changed();
    }

    /** Own text of a plain element (text, white space, comment, end tag ...). */
    protected String getOwnText() { return mText != null ? mText : ""; }

    // ---- children
    public int getChildrenCount() { return mChildren == null ? 0 : mChildren.size(); }
    public DocumentElement getChild(int i) { return mChildren == null || i < 0 || i >= mChildren.size() ? null : mChildren.get(i); }
    public List<DocumentElement> getChildren() { return mChildren == null ? new ArrayList<>() : new ArrayList<>(mChildren); }
    public int indexOf(DocumentElement child) { return mChildren == null ? -1 : mChildren.indexOf(child); }

    public void appendChild(DocumentElement child) {
        insertChildBefore(child, null);
    }

    /** Inserts before ref (at the end when ref is null or not a child). A fragment is inserted by its children. */
    public void insertChildBefore(DocumentElement child, DocumentElement ref) {
        if (child == null) return;
        int idx = ref == null ? -1 : indexOf(ref);
        insertChildAt(child, idx < 0 ? getChildrenCount() : idx);
    }

    public void insertChildAt(DocumentElement child, int idx) {
        if (child instanceof DocFragmentElem) {
            for (DocumentElement c : child.getChildren()) {
                insertChildAt(c, idx);
                idx = indexOf(c) + 1;
                if (c instanceof TagElem && ((TagElem) c).mEndTag != null && ((TagElem) c).mEndTag.mParent == this)
                    idx = indexOf(((TagElem) c).mEndTag) + 1;
            }
            return;
        }
        if (child.mParent != null) {
            DocumentElement old = child.mParent;
            int oldIdx = old.mChildren.indexOf(child);
            old.mChildren.remove(oldIdx);
            if (old == this && oldIdx < idx) idx--;
        }
        if (mChildren == null) mChildren = new ArrayList<>();
        idx = Math.max(0, Math.min(idx, mChildren.size()));
        mChildren.add(idx, child);
        child.mParent = this;
        if (mDocument != null && child.mDocument != mDocument) child.adoptInto(mDocument);
        if (child instanceof TagElem) {
            DocumentElement end = ((TagElem) child).mEndTag;
            if (end != null && getChild(idx + 1) != end)
                insertChildAt(end, idx + 1);
        }
        changed();
    }

    void adoptInto(Document doc) {
        mDocument = doc;
        if (mChildren != null) for (DocumentElement c : mChildren) c.adoptInto(doc);
        if (this instanceof TagElem && ((TagElem) this).mEndTag != null) ((TagElem) this).mEndTag.mDocument = doc;
    }

    /** Removes a child (a tag together with its end tag); no-op when elem is not a child. */
    public void removeChild(DocumentElement elem) {
        if (elem == null || mChildren == null || !mChildren.remove(elem)) return;
        elem.mParent = null;
        if (elem instanceof TagElem) {
            DocumentElement end = ((TagElem) elem).mEndTag;
            if (end != null && end.mParent == this) {
                mChildren.remove(end);
                end.mParent = null;
            }
        }
        changed();
    }

    public void removeAllChildren() {
        if (mChildren == null) return;
        for (DocumentElement c : mChildren) c.mParent = null;
        mChildren.clear();
        changed();
    }

    public DocumentElement getNextSibling() {
        if (mParent == null) return null;
        return mParent.getChild(mParent.indexOf(this) + 1);
    }

    public DocumentElement getPreviousSibling() {
        if (mParent == null) return null;
        return mParent.getChild(mParent.indexOf(this) - 1);
    }

    /** True when the element sits in its document's tree (edits change the document). */
    public boolean isAdopted() {
        DocumentElement e = this;
        while (e.mParent != null) e = e.mParent;
        return mDocument != null && e == mDocument.getRootElement() && e != this;
    }

    public boolean isExternal() { return false; }
    public boolean isImplied() { return false; }

    // ---- layout
    public int getModelOffset() { Layout.ensure(this); return mOffset; }
    public int getModelLength() { Layout.ensure(this); return mLength; }
    public int getTotalModelLength() { Layout.ensure(this); return mTotalLength; }

    public void setModelOffset(int offset) {
        mBaseOffset = offset;
        mOffset = offset;
        if (mParent == null) mLayoutStamp = -1;
    }

    /** Whole element, end tag included. */
    public Range getRange() {
        Layout.ensure(this);
        return new Range(mOffset, mFullLength);
    }

    /** The content between start and end tag; null for an element with no content (no end tag, no children). */
    public Range getChildrenRange() {
        if (getChildrenCount() == 0 && !(this instanceof TagElem && ((TagElem) this).mEndTag != null))
            return null;
        Layout.ensure(this);
        return new Range(mOffset + mLength, mTotalLength - mLength);
    }

    // ---- tag-like accessors (overridden by TagElem)
    public String getTagName() { return null; }
    public String getTagPrefix() { return null; }
    public TagDefinition getTagDefinition() { return null; }
    public AttributeValue getAttributeValue(String name) { return null; }
    public void setAttributeValue(String name, AttributeValue value) {}
    public List<String> getAttributeNames() { return new ArrayList<>(); }
    public Collection<TagAttribute> getAttributes() { return new ArrayList<>(); }

    // ---- host hooks
    public void validate(List errors) {}
    public void collectArtifacts(IArtifactCollectionMgr mgr) {}
    public int fileChanged(java.net.URL url) { return 0; }
    public void preReplace(PreReplaceInfo pri) {}

    /** Deep copy, detached from any parent. */
    public Object clone() {
        try {
            DocumentElement c = (DocumentElement) super.clone();
            c.mParent = null;
            c.mLayoutStamp = -1;
            c.mChildren = null;
            if (mChildren != null) {
                c.mChildren = new ArrayList<>();
                Map<TagElem, TagElem> map = new HashMap<>();
                for (DocumentElement ch : mChildren) {
                    DocumentElement cc;
                    if (ch.mType == 4 && ch instanceof com.m7.wide.mldoc.EndTagElem
                            && map.containsKey(((com.m7.wide.mldoc.EndTagElem) ch).getStartTag())) {
                        cc = map.get(((com.m7.wide.mldoc.EndTagElem) ch).getStartTag()).mEndTag;
                        if (cc == null) continue;
                    } else {
                        cc = (DocumentElement) ch.clone();
                        if (ch instanceof TagElem) map.put((TagElem) ch, (TagElem) cc);
                    }
                    cc.mParent = c;
                    c.mChildren.add(cc);
                }
            }
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + getText() + "]";
    }
}
