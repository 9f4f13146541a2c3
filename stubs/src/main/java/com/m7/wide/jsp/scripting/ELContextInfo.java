// Stand-in for the IDE's EL assist context: the expression being edited and the tag and attribute holding it.
package com.m7.wide.jsp.scripting;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.ExpressionElem;

public class ELContextInfo {
    private final ExpressionElem mExpression;

    public ELContextInfo(ExpressionElem expression) {
        mExpression = expression;
    }

    public ExpressionElem getExpression() {
        return mExpression;
    }

    public TagElem getTag() {
        DocumentElement tag = (mExpression != null) ? mExpression.getContainingTag() : null;
        return (tag instanceof TagElem) ? (TagElem) tag : null;
    }

    public TagAttribute getTagAttribute() {
        return (mExpression != null) ? mExpression.getContainingAttribute() : null;
    }
}
