// Stand-in for the IDE's attribute value helpers: value text, value references, new values.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.mldoc.parser.MlEntities;
import com.m7.wide.webapp.ValueReference;

public class AttrValueUtil {
    /** The value's text (entities decoded for literals), or null. */
    public static String getAttrValueText(AttributeValue av, DocumentElement elem) {
        if (av == null) return null;
        return av.getKind() == AttributeValue.LITERAL ? MlEntities.decode(av.getString()) : av.getString();
    }

    /** The value reference of an expression value, or null. */
    public static ValueReference getAttrValueRef(AttributeValue av, DocumentElement elem) {
        if (av == null) return null;
        DocumentElement e = av.getDocElement();
        if (e == null && av.getKind() == AttributeValue.EXPRESSION && elem instanceof TagElem && elem.getDocument() != null)
            e = elem.getDocument().createScriptElement((TagElem) elem, null, av.getString()); // typed text, read in elem's context
        return e instanceof ExpressionElem ? ((ExpressionElem) e).getValueRef() : null;
    }

    /** A value for attribute attr of elem; with parse, text holding an expression becomes an expression value. */
    public static AttributeValue newAttrValue(DocumentElement elem, String attr, String text, boolean parse) {
        AttributeValue av = new AttributeValue(text, parse);
        if (elem instanceof TagElem) av.bind((TagElem) elem, attr);
        return av;
    }

    /** A value made of an element (an expression element): its text is the element's text. */
    public static AttributeValue newElemAttrValue(DocumentElement elem) {
        return new AttributeValue(elem);
    }
}
