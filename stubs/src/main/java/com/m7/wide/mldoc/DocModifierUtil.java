// Stand-in for the IDE's modification helpers: delete tags, move children, declare taglibs.
package com.m7.wide.mldoc;

public class DocModifierUtil {
    /** Removes a tag with its content and end tag (and the white space before it). */
    public static void deleteEntireTag(TagElem tag) {
        DocumentElement parent = tag.getParent();
        if (parent == null) return;
        DocumentElement prev = tag.getPreviousSibling();
        parent.removeChild(tag);
        if (prev != null && prev.getType() == 6) {
            DocumentElement next = prev.getNextSibling();
            if (next == null || next.getType() == 6 || next.getType() == 4) parent.removeChild(prev);
        }
    }

    /** Moves all children of from into to (before ref when it is a child of to). */
    public static void moveElemChildren(DocumentElement from, DocumentElement to, Object ref) {
        for (DocumentElement c : from.getChildren()) {
            if (c.getParent() != from) continue; // an end tag already moved with its tag
            to.insertChildBefore(c, ref instanceof DocumentElement ? (DocumentElement) ref : null);
        }
    }

    /**
     * Declares taglib uid in a page (a taglib directive after the leading directives) unless it is
     * bound already. Returns the prefix bound to uid (prefix, or prefix with a number when taken).
     */
    public static String insertTagLib(Document doc, String prefix, String uid) {
        String bound = DocumentUtil.getTagPrefixByUniqueId(doc, uid);
        if (bound != null) return bound;
        String p = prefix == null || prefix.isEmpty() ? "t" : prefix;
        for (int i = 1; doc.getTagLibBinding(p) != null; i++) p = prefix + i;
        TagElem dir = (TagElem) doc.createTagElement(3, null, "directive-taglib");
        dir.setAttributeValue("uri", new AttributeValue(uid, false));
        dir.setAttributeValue("prefix", new AttributeValue(p, false));
        RootElem root = doc.getRootElement();
        int idx = 0;
        for (int i = 0; i < root.getChildrenCount(); i++) {
            DocumentElement c = root.getChild(i);
            if (c instanceof TagElem && ((TagElem) c).isDirective()) {
                idx = i + 1;
                if (root.getChild(idx) != null && root.getChild(idx).getType() == 6) idx++;
            } else if (c.getType() != 6 && c.getType() != 7 && c.getType() != 10) break;
        }
        DocumentElement nl = doc.createElement(6);
        nl.setText(DocumentUtil.getLineSeparator(doc));
        root.insertChildAt(dir, idx);
        root.insertChildAt(nl, idx + 1);
        return p;
    }
}
