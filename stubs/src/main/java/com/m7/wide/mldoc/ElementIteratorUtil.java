// Stand-in for the IDE's tag lookup helpers: child tags by name or class, first tags in a document.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.xml.TagPath;
import java.util.ArrayList;
import java.util.List;

public class ElementIteratorUtil {
    static boolean nameMatches(DocumentElement e, String name) {
        if (!(e instanceof TagElem) || e.getTagName() == null) return false;
        boolean xml = e.getDocument() != null && e.getDocument().isXml();
        return xml || e.getTagPrefix() != null ? e.getTagName().equals(name) : e.getTagName().equalsIgnoreCase(name);
    }

    /** Child tags (direct children) named name that are instances of cls. */
    public static <T> List<T> getTags(String name, DocumentElement parent, Class<T> cls) {
        List<T> l = new ArrayList<>();
        if (parent == null) return l;
        for (DocumentElement c : parent.getChildren())
            if (nameMatches(c, name) && cls.isInstance(c)) l.add(cls.cast(c));
        return l;
    }

    public static <T> List<T> getTags(String name, String prefix, DocumentElement parent, Class<T> cls) {
        List<T> l = new ArrayList<>();
        if (parent == null) return l;
        for (DocumentElement c : parent.getChildren())
            if (ElementUtil.isSameTag(c, prefix, name) && c.getType() == 3 && cls.isInstance(c)) l.add(cls.cast(c));
        return l;
    }

    /** Child tags (direct children) that are instances of cls. */
    public static <T> List<T> getTags(Class<T> cls, DocumentElement parent) {
        List<T> l = new ArrayList<>();
        if (parent == null) return l;
        for (DocumentElement c : parent.getChildren())
            if (c instanceof TagElem && cls.isInstance(c)) l.add(cls.cast(c));
        return l;
    }

    public static TagElem getFirstTag(String name, DocumentElement parent) {
        List<TagElem> l = getTags(name, parent, TagElem.class);
        return l.isEmpty() ? null : l.get(0);
    }

    public static TagElem getFirstTag(String name, String prefix, DocumentElement parent) {
        List<TagElem> l = getTags(name, prefix, parent, TagElem.class);
        return l.isEmpty() ? null : l.get(0);
    }

    @SuppressWarnings("unchecked")
    public static <T extends TagElem> T getFirstTag(Class<T> cls, DocumentElement parent) {
        List<T> l = getTags(cls, parent);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The tag at the end of a child path such as "application/navigation-handler" below parent. */
    public static TagElem getFirstTag(TagPath path, DocumentElement parent) {
        DocumentElement cur = parent;
        for (String seg : path.getSegments()) {
            cur = getFirstTag(seg, cur);
            if (cur == null) return null;
        }
        return cur instanceof TagElem ? (TagElem) cur : null;
    }

    /** The first tag of the whole document with that name and prefix. */
    public static TagElem getFirstTag(Document doc, String name, String prefix) {
        ElementIterator it = doc.getElementIterator(null, ElementIterator.TAGS_ONLY, null);
        while (it.hasNext()) {
            DocumentElement e = it.nextElement();
            if (ElementUtil.isSameTag(e, prefix, name)) return (TagElem) e;
        }
        return null;
    }

    /** Like getFirstTag(Document,..) but skipping external tags. */
    public static TagElem getFirstInternalTag(Document doc, String name, String prefix) {
        ElementIterator it = doc.getElementIterator(null, ElementIterator.TAGS_ONLY, null);
        while (it.hasNext()) {
            DocumentElement e = it.nextElement();
            if (!e.isExternal() && ElementUtil.isSameTag(e, prefix, name)) return (TagElem) e;
        }
        return null;
    }
}
