// Stand-in for the IDE's markup parser: XML, HTML and JSP text into a tree of elements (tolerant).
package com.m7.wide.mldoc.parser;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.EndTagElem;
import java.util.*;

public class MlParser {
    /** Type codes of the non-tag elements. */
    public static final int TEXT = 5, WHITE = 6, COMMENT = 7, SCRIPTLET = 9, DECL = 10;
    private static final Set<String> VOID = new HashSet<>(Arrays.asList("area", "base", "br", "col", "embed",
            "hr", "img", "input", "link", "meta", "param", "source", "track", "wbr", "basefont", "frame", "isindex"));

    private final Document mDoc;
    private final String mText;
    private final boolean mXml;
    private int mPos;
    private final Deque<TagElem> mOpen = new ArrayDeque<>();
    private DocumentElement mRoot;

    public MlParser(Document doc, String text) {
        mDoc = doc;
        mText = text;
        mXml = doc.isXml();
    }

    public void parseInto(DocumentElement root) {
        mRoot = root;
        int n = mText.length();
        while (mPos < n) {
            int lt = mText.indexOf('<', mPos);
            if (lt < 0) lt = n;
            if (lt > mPos) {
                text(mText.substring(mPos, lt));
                mPos = lt;
                continue;
            }
            if (mText.startsWith("<%--", mPos)) plain(COMMENT, "--%>");
            else if (mText.startsWith("<%@", mPos)) directive();
            else if (mText.startsWith("<%", mPos)) plain(SCRIPTLET, "%>");
            else if (mText.startsWith("<!--", mPos)) plain(COMMENT, "-->");
            else if (mText.startsWith("<![CDATA[", mPos)) plain(TEXT, "]]>");
            else if (mText.startsWith("<!", mPos)) plain(DECL, ">");
            else if (mText.startsWith("<?", mPos)) plain(DECL, "?>");
            else if (mText.startsWith("</", mPos) && nameStart(mPos + 2)) endTag();
            else if (nameStart(mPos + 1)) startTag();
            else {
                int next = mText.indexOf('<', mPos + 1);
                text(mText.substring(mPos, next < 0 ? n : next));
                mPos = next < 0 ? n : next;
            }
        }
        while (!mOpen.isEmpty()) unclosed(mOpen.pop());
    }

    private boolean nameStart(int i) {
        return i < mText.length() && (Character.isLetter(mText.charAt(i)) || mText.charAt(i) == '_');
    }

    private DocumentElement parent() { return mOpen.isEmpty() ? mRoot : mOpen.peek(); }

    private void add(DocumentElement e) { parent().appendChild(e); }

    private void text(String s) {
        DocumentElement e = mDoc.createElement(s.trim().isEmpty() ? WHITE : TEXT);
        e.setText(s);
        add(e);
    }

    private void plain(int type, String close) {
        int end = mText.indexOf(close, mPos + 2);
        end = end < 0 ? mText.length() : end + close.length();
        DocumentElement e = mDoc.createElement(type);
        e.setText(mText.substring(mPos, end));
        add(e);
        mPos = end;
    }

    private void directive() {
        int start = mPos;
        int i = skipWs(mPos + 3);
        int ns = i;
        while (i < mText.length() && Character.isLetterOrDigit(mText.charAt(i))) i++;
        String name = mText.substring(ns, i);
        TagElem tag = (TagElem) mDoc.createTagElement(3, null, "directive-" + name);
        i = attributes(tag, i, true);
        int end = mText.indexOf("%>", i);
        end = end < 0 ? mText.length() : end + 2;
        tag.setParsedText(mText.substring(start, end), mText.substring(i, end));
        add(tag);
        mPos = end;
        if ("taglib".equals(name)) {
            AttributeValue p = tag.getAttributeValue("prefix"), u = tag.getAttributeValue("uri");
            if (u == null) u = tag.getAttributeValue("tagdir");
            if (p != null && u != null) mDoc.addParseBinding(p.getString(), u.getString());
        }
    }

    private int skipWs(int i) {
        while (i < mText.length() && Character.isWhitespace(mText.charAt(i))) i++;
        return i;
    }

    private int nameEnd(int i) {
        while (i < mText.length()) {
            char c = mText.charAt(i);
            if (Character.isWhitespace(c) || c == '>' || c == '/' || c == '=' || c == '<' || c == '"' || c == '\'') break;
            i++;
        }
        return i;
    }

    private void startTag() {
        int start = mPos;
        int ne = nameEnd(mPos + 1);
        String qname = mText.substring(mPos + 1, ne);
        int colon = qname.indexOf(':');
        String prefix = colon < 0 ? null : qname.substring(0, colon);
        String name = colon < 0 ? qname : qname.substring(colon + 1);
        TagElem tag = (TagElem) mDoc.createTagElement(3, prefix, name);
        int i = attributes(tag, ne, false);
        int closeStart = i;
        boolean selfClosed = false;
        if (mText.startsWith("/>", i)) {
            selfClosed = true;
            i += 2;
        } else if (i < mText.length() && mText.charAt(i) == '>') i++;
        tag.setParsedText(mText.substring(start, i), mText.substring(closeStart, i));
        add(tag);
        mPos = i;
        boolean isVoid = !mXml && prefix == null && VOID.contains(name.toLowerCase());
        if (!selfClosed && !isVoid) mOpen.push(tag);
    }

    /** Reads attributes from i up to the tag end; returns the index of the closing text. */
    private int attributes(TagElem tag, int i, boolean directive) {
        int n = mText.length();
        while (true) {
            int ws = i;
            i = skipWs(i);
            if (i >= n) return n;
            char c = mText.charAt(i);
            if (c == '>' || mText.startsWith("/>", i) || (directive && mText.startsWith("%>", i))) return ws;
            if (c == '<' && !mText.startsWith("<%", i)) return ws; // broken tag: stop here
            int ne = nameEnd(i);
            if (ne == i) { // stray character
                i++;
                continue;
            }
            String an = mText.substring(i, ne);
            int j = skipWs(ne);
            if (j < n && mText.charAt(j) == '=') {
                j = skipWs(j + 1);
                char q = j < n ? mText.charAt(j) : '"';
                String value;
                int vEnd;
                if (q == '"' || q == '\'') {
                    int close = findQuote(j + 1, q);
                    value = mText.substring(j + 1, close);
                    vEnd = Math.min(n, close + 1);
                } else {
                    int k = j;
                    while (k < n && !Character.isWhitespace(mText.charAt(k)) && mText.charAt(k) != '>'
                            && !mText.startsWith("/>", k)) k++;
                    value = mText.substring(j, k);
                    vEnd = k;
                    q = '"';
                }
                tag.addParsedAttribute(an, new AttributeValue(value), q, mText.substring(ws, vEnd));
                i = vEnd;
            } else {
                tag.addParsedAttribute(an, AttributeValue.minimized(an), '"', mText.substring(ws, ne));
                i = ne;
            }
        }
    }

    /** The closing quote, skipping <% %> and #{ } / ${ } parts that may hold quotes. */
    private int findQuote(int i, char q) {
        int n = mText.length();
        while (i < n) {
            if (mText.startsWith("<%", i)) {
                int e = mText.indexOf("%>", i);
                if (e < 0) return n;
                i = e + 2;
                continue;
            }
            if ((mText.startsWith("#{", i) || mText.startsWith("${", i))) {
                int e = mText.indexOf('}', i);
                if (e >= 0 && mText.indexOf(q, i) > e) {
                    i = e + 1;
                    continue;
                }
            }
            if (mText.charAt(i) == q) return i;
            i++;
        }
        return n;
    }

    private void endTag() {
        int ne = nameEnd(mPos + 2);
        String qname = mText.substring(mPos + 2, ne);
        int gt = mText.indexOf('>', ne);
        int end = gt < 0 ? mText.length() : gt + 1;
        EndTagElem e = new EndTagElem(mDoc, qname, mText.substring(mPos, end));
        mPos = end;
        TagElem match = null;
        for (TagElem t : mOpen)
            if (mXml ? t.getQualifiedName().equals(qname) : t.getQualifiedName().equalsIgnoreCase(qname)) {
                match = t;
                break;
            }
        if (match == null) {
            add(e); // stray end tag
            return;
        }
        while (mOpen.peek() != match) unclosed(mOpen.pop());
        mOpen.pop();
        match.getParent().appendChild(e);
        e.setStartTag(match);
        match.mEndTag = e;
    }

    /** A tag with no end tag: its content becomes its following siblings. */
    private static void unclosed(TagElem t) {
        DocumentElement p = t.getParent();
        int idx = p.indexOf(t) + 1;
        for (DocumentElement c : t.getChildren()) {
            p.insertChildAt(c, idx++);
        }
    }
}
