// Stand-in for the IDE's tag element (type 3): a start tag with attributes; its content are its children.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.css.CssException;
import com.m7.wide.mldoc.css.CssParseUtil;
import com.m7.wide.mldoc.css.CssStyle;
import java.util.*;

public class TagElem extends DocumentElement {
    /** One attribute as written: its value, quote and (while unchanged) its source text. */
    static final class Attr {
        String name;
        AttributeValue value;
        char quote = '"';
        String source; // e.g. ` name="value"`; null once changed
    }

    String mName, mPrefix;
    TagDefinition mTagDef;
    LinkedHashMap<String, Attr> mAttrs = new LinkedHashMap<>();
    public EndTagElem mEndTag;
    String mStartText; // source text of the start tag while unchanged
    String mTagClose; // source text after the attributes (e.g. ">" or " />"), kept while attributes change

    public TagElem(Document doc) {
        super(doc, 3);
    }

    /** Sets name, prefix and definition; called by the document when it creates the tag. */
    public void initTag(String prefix, String name, TagDefinition def) {
        mPrefix = prefix;
        mName = name;
        mTagDef = def;
    }

    public String getTagName() { return mName; }
    public String getTagPrefix() { return mPrefix; }
    public String getQualifiedName() { return mPrefix == null || mPrefix.isEmpty() ? mName : mPrefix + ":" + mName; }

    public TagDefinition getTagDefinition() {
        if (mTagDef == null && mDocument != null) mTagDef = mDocument.resolveTagDefinition(mPrefix, mName);
        return mTagDef;
    }

    public boolean isDirective() {
        TagDefinition td = getTagDefinition();
        return td != null && td.isDirective();
    }

    // ---- attributes
    public AttributeValue getAttributeValue(String name) {
        if (name != null && name.startsWith("@")) return NestedTagAttrUtil.getAttributeValue(this, name);
        Attr a = mAttrs.get(name);
        return a == null ? null : a.value;
    }

    /** Sets (or with null removes) an attribute; "@child" names set the text of a child tag. */
    public void setAttributeValue(String name, AttributeValue value) {
        if (name != null && name.startsWith("@")) {
            NestedTagAttrUtil.setAttributeValue(this, name, value);
            return;
        }
        if (value == null) {
            if (mAttrs.remove(name) != null) startTagChanged();
            return;
        }
        Attr a = mAttrs.get(name);
        if (a == null) {
            a = new Attr();
            a.name = name;
            mAttrs.put(name, a);
        }
        a.value = value;
        a.source = null;
        value.bind(this, name);
        startTagChanged();
    }

    /** Parser entry: an attribute exactly as written in the source. */
    public void addParsedAttribute(String name, AttributeValue value, char quote, String source) {
        Attr a = new Attr();
        a.name = name;
        a.value = value;
        a.quote = quote;
        a.source = source;
        if (value != null) value.bind(this, name);
        mAttrs.put(name, a);
    }

    public void setParsedText(String startText, String close) {
        mStartText = startText;
        mTagClose = close;
    }

    public List<String> getAttributeNames() { return new ArrayList<>(mAttrs.keySet()); }

    public Map<String, AttributeValue> getAttributeValues() {
        Map<String, AttributeValue> m = new LinkedHashMap<>();
        for (Attr a : mAttrs.values()) m.put(a.name, a.value);
        return m;
    }

    /** Definitions of the attributes present on this tag. */
    public Collection<TagAttribute> getAttributes() {
        List<TagAttribute> l = new ArrayList<>();
        TagDefinition td = getTagDefinition();
        for (String n : mAttrs.keySet()) {
            TagAttribute ta = td == null ? null : td.getAttribute(n);
            l.add(ta != null ? ta : new TagAttribute(n));
        }
        return l;
    }

    void startTagChanged() {
        mStartText = null;
        changed();
    }

    // ---- text
    public String getStartTagText() {
        boolean hasContent = getChildrenCount() > 0 || mEndTag != null;
        if (mStartText != null && !(hasContent && mStartText.endsWith("/>"))) return mStartText;
        boolean directive = isDirective() && mName != null && mName.startsWith("directive-");
        StringBuilder sb = new StringBuilder(directive ? "<%@ " + mName.substring("directive-".length()) : "<" + getQualifiedName());
        for (Attr a : mAttrs.values()) {
            if (a.source != null) {
                sb.append(a.source);
                continue;
            }
            TagDefinition td = getTagDefinition();
            TagAttribute ta = td == null ? null : td.getAttribute(a.name);
            if (ta != null && ta.isPseudo()) continue;
            sb.append(' ').append(a.name);
            if (a.value == null || a.value.isMinimized()) continue;
            String v = a.value.getString();
            if (v == null) v = "";
            char q = a.quote;
            if (v.indexOf(q) >= 0) q = q == '"' ? '\'' : '"';
            if (v.indexOf(q) >= 0) v = v.replace(String.valueOf(q), q == '"' ? "&quot;" : "&#39;");
            sb.append('=').append(q).append(v).append(q);
        }
        if (directive) return sb.append(" %>").toString();
        String close = mTagClose;
        if (close == null) close = hasContent ? ">" : "/>";
        else if (hasContent && close.endsWith("/>")) close = ">";
        return sb.append(close).toString();
    }

    protected CssStyle getInlineStyle() {
        AttributeValue av = getAttributeValue("style");
        if (av == null || av.getString() == null) return null;
        try {
            return new CssStyle(CssParseUtil.parseStyleDeclaration(av.getString()));
        } catch (CssException e) {
            return null;
        }
    }

    public Object clone() {
        TagElem c = (TagElem) super.clone();
        c.mAttrs = new LinkedHashMap<>();
        for (Attr a : mAttrs.values()) {
            Attr b = new Attr();
            b.name = a.name;
            b.quote = a.quote;
            b.source = a.source;
            b.value = a.value == null ? null : a.value.copy();
            if (b.value != null) b.value.bind(c, b.name);
            c.mAttrs.put(b.name, b);
        }
        if (mEndTag != null) {
            EndTagElem end = (EndTagElem) mEndTag.clone();
            end.setStartTag(c);
            c.mEndTag = end;
        }
        return c;
    }
}
