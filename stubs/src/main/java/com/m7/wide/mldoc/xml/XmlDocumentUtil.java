// Stand-in for the IDE's XML modification helpers: ensure a tag path, insert a tag with indentation.
package com.m7.wide.mldoc.xml;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.TagElem;

public class XmlDocumentUtil {
    /**
     * The tag at path below the content root tag (a leading segment naming the root itself is skipped),
     * each missing tag created on the way; null when the document has no content root.
     */
    public static TagElem ensureTagPath(Document doc, String path) {
        TagElem cur = doc instanceof XmlDocument ? ((XmlDocument) doc).getContentRootTag() : null;
        if (cur == null) {
            for (DocumentElement e : doc.getRootElement().getChildren())
                if (e instanceof TagElem && !((TagElem) e).isDirective()) {
                    cur = (TagElem) e;
                    break;
                }
        }
        if (cur == null) return null;
        java.util.List<String> segs = new TagPath(path).getSegments();
        if (!segs.isEmpty() && segs.get(0).equals(cur.getTagName())) segs.remove(0);
        for (String seg : segs) {
            TagElem next = ElementIteratorUtil.getFirstTag(seg, cur);
            if (next == null) next = insertTag(doc.createTagElement(cur.getTagPrefix(), seg), cur, null);
            cur = next;
        }
        return cur;
    }

    /** Inserts tag into parent before before (at the end when null), on its own indented line; returns tag. */
    public static TagElem insertTag(TagElem tag, TagElem parent, TagElem before) {
        Document doc = parent.getDocument();
        String nl = DocumentUtil.getLineSeparator(doc);
        String indent = indentOf(parent);
        String childIndent = indent + stepOf(parent);
        reindent(tag, ownIndent(tag), childIndent);
        DocumentElement ws = doc.createElement(6);
        ws.setText(nl + childIndent);
        if (before != null && before.getParent() == parent) {
            DocumentElement prev = before.getPreviousSibling();
            DocumentElement ref = prev != null && prev.getType() == 6 ? prev : before;
            parent.insertChildBefore(ws, ref);
            parent.insertChildBefore(tag, ref);
            if (ref == before) {
                DocumentElement ws2 = doc.createElement(6);
                ws2.setText(nl + childIndent);
                parent.insertChildBefore(ws2, before);
            }
            return tag;
        }
        int n = parent.getChildrenCount();
        DocumentElement last = n > 0 ? parent.getChild(n - 1) : null;
        if (last != null && last.getType() == 6 && last.getText().contains("\n")) {
            parent.insertChildBefore(ws, last);
            parent.insertChildBefore(tag, last);
        } else {
            parent.appendChild(ws);
            parent.appendChild(tag);
            DocumentElement end = doc.createElement(6);
            end.setText(nl + indent);
            parent.appendChild(end);
        }
        return tag;
    }

    /** The indentation step of parent's children. */
    static String stepOf(TagElem parent) {
        String indent = indentOf(parent);
        for (DocumentElement c : parent.getChildren())
            if (c instanceof TagElem) {
                String ci = indentOf((TagElem) c);
                if (ci.length() > indent.length() && ci.startsWith(indent)) return ci.substring(indent.length());
                break;
            }
        if (parent.getParent() instanceof TagElem) {
            String pi = indentOf((TagElem) parent.getParent());
            if (indent.length() > pi.length() && indent.startsWith(pi)) return indent.substring(pi.length());
        }
        return "  ";
    }

    /** The indentation a detached tag's content was laid out for (from the white space before its end). */
    private static String ownIndent(TagElem tag) {
        if (tag.getParent() != null) return indentOf(tag);
        int n = tag.getChildrenCount();
        DocumentElement last = n > 0 ? tag.getChild(n - 1) : null;
        if (last == null || last.getType() != 6) return "";
        String t = last.getText();
        int i = t.lastIndexOf('\n');
        return i < 0 ? "" : t.substring(i + 1);
    }

    private static void reindent(DocumentElement e, String from, String to) {
        if (from.equals(to)) return;
        for (DocumentElement c : e.getChildren()) {
            if (c.getType() == 6 && c.getText().contains("\n")) {
                String t = c.getText();
                int i = t.lastIndexOf('\n');
                String tail = t.substring(i + 1);
                if (tail.startsWith(from)) c.setText(t.substring(0, i + 1) + to + tail.substring(from.length()));
            } else reindent(c, from, to);
        }
    }

    /** The white space after the last line break before tag ("" when none). */
    static String indentOf(TagElem tag) {
        DocumentElement prev = tag.getPreviousSibling();
        if (prev == null || prev.getType() != 6) return "";
        String t = prev.getText();
        int i = Math.max(t.lastIndexOf('\n'), t.lastIndexOf('\r'));
        return i < 0 ? "" : t.substring(i + 1);
    }
}
