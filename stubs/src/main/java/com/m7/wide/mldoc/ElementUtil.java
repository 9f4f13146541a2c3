// Stand-in for the IDE's element helpers: child-tag text, fixed attribute values, end tags, taglibs.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.parser.MlEntities;
import com.m7.wide.mldoc.xml.XmlDocumentUtil;
import java.util.*;

public class ElementUtil {
    /** Trimmed text content of the first child tag named child, or null when there is none. */
    public static String getTagText(String child, TagElem parent) {
        TagElem c = ElementIteratorUtil.getFirstTag(child, parent);
        return c == null ? null : getTagText(c);
    }

    /** Trimmed, entity-decoded text content of a tag (CDATA unwrapped; child tags skipped). */
    public static String getTagText(TagElem tag) {
        if (tag == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tag.getChildrenCount(); i++) {
            DocumentElement c = tag.getChild(i);
            if (c.getType() == 5 || c.getType() == 6) {
                String t = c.getOwnText();
                if (t.startsWith("<![CDATA[")) sb.append(t, 9, t.length() - (t.endsWith("]]>") ? 3 : 0));
                else sb.append(MlEntities.decode(t));
            }
        }
        return sb.toString().trim();
    }

    /** Sets the text of the first child tag named child (created when missing); null text deletes that child. */
    public static void setTagText(String child, TagElem parent, String text) {
        TagElem c = ElementIteratorUtil.getFirstTag(child, parent);
        if (text == null) {
            if (c != null) DocModifierUtil.deleteEntireTag(c);
            return;
        }
        if (c == null) {
            c = parent.getDocument().createTagElement(parent.getTagPrefix(), child);
            setTagText(c, text);
            XmlDocumentUtil.insertTag(c, parent, null);
        } else setTagText(c, text);
    }

    /** Replaces a tag's content by text (escaped). */
    public static void setTagText(TagElem tag, String text) {
        tag.removeAllChildren();
        if (text != null && !text.isEmpty()) {
            DocumentElement t = tag.getDocument().createElement(5);
            t.setText(escape(text));
            tag.appendChild(t);
            if (tag.mEndTag == null && tag.getParent() != null) // an empty-element tag gains its end tag as next sibling
                tag.getParent().insertChildAt(DocumentUtil.createEndTagElem(tag), tag.getParent().indexOf(tag) + 1);
            else if (tag.mEndTag == null) DocumentUtil.createEndTagElem(tag);
        }
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static TagLibrary getTagLib(DocumentElement elem) {
        TagDefinition td = elem == null ? null : elem.getTagDefinition();
        return td == null ? null : td.getTagLibrary();
    }

    public static String getFixedAttrValue(DocumentElement elem, String attr) {
        return elem == null ? null : getFixedAttrValue(elem, elem.getAttributeValue(attr));
    }

    /** The value's text when it is a literal (entities decoded), else null. */
    public static String getFixedAttrValue(DocumentElement elem, AttributeValue value) {
        if (value == null || value.getKind() != AttributeValue.LITERAL) return null;
        return MlEntities.decode(value.getString());
    }

    public static List<String> getFixedAttrValues(List<? extends DocumentElement> elems, String attr) {
        List<String> l = new ArrayList<>();
        for (DocumentElement e : elems) l.add(getFixedAttrValue(e, attr));
        return l;
    }

    public static Integer getFixedIntAttrValue(DocumentElement elem, String attr) {
        return elem == null ? null : getFixedIntAttrValue(elem, elem.getAttributeValue(attr));
    }

    public static Integer getFixedIntAttrValue(DocumentElement elem, AttributeValue value) {
        String s = getFixedAttrValue(elem, value);
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean getFixedBooleanAttrValue(DocumentElement elem, String attr) {
        return elem != null && getFixedBooleanAttrValue(elem, elem.getAttributeValue(attr));
    }

    public static boolean getFixedBooleanAttrValue(DocumentElement elem, AttributeValue value) {
        String s = getFixedAttrValue(elem, value);
        return s != null && "true".equalsIgnoreCase(s.trim());
    }

    public static String getFixedUriAttrValue(DocumentElement elem, String attr) {
        String s = getFixedAttrValue(elem, attr);
        return s == null ? null : s.trim();
    }

    /** The next following sibling tag with the same name and prefix. */
    public static TagElem getSameNextSibling(TagElem tag) {
        for (DocumentElement e = tag.getNextSibling(); e != null; e = e.getNextSibling())
            if (e instanceof TagElem && isSameTag(e, tag.getTagPrefix(), tag.getTagName())) return (TagElem) e;
        return null;
    }

    /** True for a tag (or end tag) with that prefix (null and "" alike) and name. */
    public static boolean isSameTag(DocumentElement elem, String prefix, String name) {
        if (elem == null || (elem.getType() != 3 && elem.getType() != 4) || elem.getTagName() == null) return false;
        String p = elem.getTagPrefix();
        if (!Objects.equals(p == null || p.isEmpty() ? null : p, prefix == null || prefix.isEmpty() ? null : prefix))
            return false;
        boolean xml = elem.getDocument() != null && elem.getDocument().isXml();
        return xml || p != null ? elem.getTagName().equals(name) : elem.getTagName().equalsIgnoreCase(name);
    }

    /** Appends child and its end tag to parent. */
    public static void appendEndedTag(DocumentElement parent, DocumentElement child) {
        parent.appendChild(child);
        if (child instanceof TagElem) {
            EndTagElem end = (EndTagElem) DocumentUtil.createEndTagElem((TagElem) child);
            if (child.getNextSibling() != end) parent.insertChildAt(end, parent.indexOf(child) + 1);
        }
    }

    /** The end-tag element of a tag, or null when it has none. */
    public static DocumentElement getEndTag(DocumentElement elem) {
        return elem instanceof TagElem ? ((TagElem) elem).mEndTag : null;
    }

    /** tag or its nearest ancestor that is an instance of one of classes, else null. */
    public static Object getElemTag(TagElem tag, Collection classes) {
        for (DocumentElement e = tag; e != null; e = e.getParent())
            for (Object c : classes)
                if (c instanceof Class && ((Class<?>) c).isInstance(e)) return e;
        return null;
    }
}
