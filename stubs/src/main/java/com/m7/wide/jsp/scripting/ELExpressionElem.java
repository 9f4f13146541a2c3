// Stand-in for the IDE's EL expression element: parses #{var.a.b} (or ${...}) into a variable name and property path.
package com.m7.wide.jsp.scripting;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.util.List;

public abstract class ELExpressionElem extends ExpressionElem {
    private String mParsedText;
    private String[] mParsed;

    public ELExpressionElem(Document doc) {
        super(doc);
    }

    /** The variable the expression starts with, or null when it is not a plain property path. */
    public String getExprVarName() {
        return parse()[0];
    }

    /** The property path after the variable ("a.b" for #{v.a.b} or #{v['a.b']}), or null. */
    public String getExprFieldName() {
        return parse()[1];
    }

    protected ValueReference computeValueRef() {
        String varName = getExprVarName();
        if (varName == null)
            return null;
        return createValueRef(varName, getExprFieldName());
    }

    /** A reference to field of the visible variable varName, or null when no such variable is visible. */
    protected ValueReference createValueRef(String varName, String fieldName) {
        Variable var = findVariable(getDocument(), getContainingTag(), varName, getScriptId());
        return (var != null) ? new ValueReference(var, fieldName) : null;
    }

    public void validate(List errors) {
        String varName = getExprVarName();
        if (varName != null && getValueRef() == null)
            errors.add(new ElementMessage(this, "Unknown variable '" + varName + "' in " + getText(),
                                          ElementMessage.WANNABE_ERROR));
        super.validate(errors);
    }

    private String[] parse() {
        String text = getText();
        if (mParsed == null || !java.util.Objects.equals(text, mParsedText)) {
            mParsedText = text;
            mParsed = parsePath(text);
        }
        return mParsed;
    }

    /** {var, field} of an expression that is one property path; {null, null} otherwise. */
    static String[] parsePath(String text) {
        String[] none = {null, null};
        if (text == null)
            return none;
        String body = text.trim();
        if ((body.startsWith("#{") || body.startsWith("${")) && body.endsWith("}"))
            body = body.substring(2, body.length() - 1);
        body = body.trim();
        int i = identEnd(body, 0);
        if (i == 0)
            return none;
        String var = body.substring(0, i);
        StringBuilder field = new StringBuilder();
        while (i < body.length()) {
            String segment;
            char c = body.charAt(i);
            if (c == '.') {
                int e = identEnd(body, i + 1);
                if (e == i + 1)
                    return none;
                segment = body.substring(i + 1, e);
                i = e;
            } else if (c == '[' && i + 1 < body.length() && (body.charAt(i + 1) == '\'' || body.charAt(i + 1) == '"')) {
                char q = body.charAt(i + 1);
                int e = body.indexOf(q, i + 2);
                if (e < 0 || e + 1 >= body.length() || body.charAt(e + 1) != ']')
                    return none;
                segment = body.substring(i + 2, e);
                i = e + 2;
            } else {
                return none;
            }
            if (field.length() > 0)
                field.append('.');
            field.append(segment);
        }
        return new String[] {var, (field.length() > 0) ? field.toString() : null};
    }

    static int identEnd(String s, int start) {
        int i = start;
        if (i < s.length() && Character.isJavaIdentifierStart(s.charAt(i))) {
            i++;
            while (i < s.length() && Character.isJavaIdentifierPart(s.charAt(i)))
                i++;
        }
        return i;
    }
}
