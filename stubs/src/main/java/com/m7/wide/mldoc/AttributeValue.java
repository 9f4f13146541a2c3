// Stand-in for the IDE's attribute value: the value's text, literal (kind 1) or holding an expression (kind 2).
package com.m7.wide.mldoc;

public class AttributeValue {
    public static final int LITERAL = 1;
    public static final int EXPRESSION = 2;

    private String mString;
    private int mKind;
    private DocumentElement mDocElement;
    private TagElem mOwner;
    private String mAttrName;
    private boolean mMinimized;

    /** A value; text holding #{..}, ${..} or <%= %> is an expression. */
    public AttributeValue(String text) {
        this(text, true);
    }

    /** A value; with parse false it is always a literal. */
    public AttributeValue(String text, boolean parse) {
        mString = text;
        mKind = parse && isExpressionText(text) ? EXPRESSION : LITERAL;
    }

    /** A value whose text is the text of an element (an expression element). */
    public AttributeValue(DocumentElement elem) {
        mDocElement = elem;
        mKind = EXPRESSION;
    }

    /** An HTML attribute written without a value (e.g. selected). */
    public static AttributeValue minimized(String name) {
        AttributeValue v = new AttributeValue(name, false);
        v.mMinimized = true;
        return v;
    }

    public static boolean isExpressionText(String text) {
        return text != null && (text.contains("#{") || text.contains("${") || text.contains("<%="));
    }

    public String getString() {
        return mDocElement != null ? mDocElement.getText() : mString;
    }

    public int getKind() { return mKind; }
    public boolean isMinimized() { return mMinimized; }

    /** The expression element of an expression value (made by the page's scripting handler), else null. */
    public DocumentElement getDocElement() {
        if (mDocElement == null && mKind == EXPRESSION && mOwner != null && mOwner.getDocument() != null)
            mDocElement = mOwner.getDocument().createScriptElement(mOwner, mAttrName, mString);
        return mDocElement;
    }

    void bind(TagElem owner, String attrName) {
        if (mOwner == null || mOwner != owner) {
            mOwner = owner;
            mAttrName = attrName;
            if (mDocElement != null && mString == null) mString = mDocElement.getText();
        }
    }

    AttributeValue copy() {
        AttributeValue c = new AttributeValue(getString(), mKind == EXPRESSION);
        c.mKind = mKind;
        c.mMinimized = mMinimized;
        return c;
    }

    public boolean equals(Object o) {
        return o instanceof AttributeValue && java.util.Objects.equals(getString(), ((AttributeValue) o).getString());
    }

    public int hashCode() { return java.util.Objects.hashCode(getString()); }

    public String toString() { return getString(); }
}
