// Stand-in for the IDE's tag finder: looks tags up by taglib uri in a document's bindings.
package com.m7.wide.mldoc;

import java.net.MalformedURLException;
import java.net.URL;

public class TagFinder {
    public static class TagId {
        public String mTagName;
        public String mTagLibUrl;

        public TagId(String tagName, String tagLibUrl) {
            mTagName = tagName;
            mTagLibUrl = tagLibUrl;
        }

        public String toString() { return mTagName; }
    }

    /** The tag of the taglib uid bound in doc, or null when the taglib is not bound or lacks the tag. */
    public static TagId getTagByTaglibUid(Document doc, String uid, String tag) {
        TagLibBinding b = DocumentUtil.getTagLibBindingByUniqueId(doc, uid);
        if (b == null || b.getTagLibrary() == null || b.getTagLibrary().getTagDefinition(tag) == null)
            return null;
        return new TagId(tag, uid);
    }

    public static URL getTagLibUrlByUid(Document doc, String uid) {
        if (DocumentUtil.getTagLibBindingByUniqueId(doc, uid) == null) return null;
        try {
            return new URL(uid);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
