// Stand-in for the IDE's EL navigation assistant: finds the property path under the caret to navigate to.
package com.m7.wide.jsp.scripting;

import com.m7.wide.jsp.el.assist.ELNavigationObject;
import com.m7.wide.jsp.el.assist.ELPropertyNavigator;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.assist.NavigationAssistant;
import com.m7.wide.mldoc.elemkit.ExpressionElem;

public class ELNavigationAssistant extends NavigationAssistant {
    private final ELScriptingHandler mScriptingHandler;
    private ELContextInfo mContextInfo = new ELContextInfo(null);
    private ELNavigationObject mNavigationObject;

    public ELNavigationAssistant(ELScriptingHandler scriptingHandler) {
        mScriptingHandler = scriptingHandler;
    }

    public ELContextInfo getContextInfo() {
        return mContextInfo;
    }

    public ELNavigationObject getNavigationObject() {
        return mNavigationObject;
    }

    /** The navigation object is the property path from the variable to the end of the name under the caret. */
    public void setNavigationContext(DocumentElement scriptElem, int offset) {
        mNavigationObject = null;
        if (!(scriptElem instanceof ExpressionElem)) {
            mContextInfo = new ELContextInfo(null);
            return;
        }
        ExpressionElem expr = (ExpressionElem) scriptElem;
        mContextInfo = new ELContextInfo(expr);
        String text = expr.getText();
        if (text == null)
            return;
        int[] range = pathBefore(text, offset - expr.getModelOffset(), mScriptingHandler);
        int end = range[1];
        while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end)))
            end++;
        String path = text.substring(range[0], end);
        if (!path.isEmpty())
            mNavigationObject = new ELPropertyNavigator(path);
    }

    /** Base navigation does nothing. */
    public void navigate() {
    }

    /** {start, pos}: the dotted name ending at pos (pos kept inside the expression body). */
    static int[] pathBefore(String text, int pos, ELScriptingHandler handler) {
        String prefix = handler.getScriptPrefix();
        String suffix = handler.getScriptSuffix();
        int min = (prefix != null && text.startsWith(prefix)) ? prefix.length() : 0;
        int max = (suffix != null && text.endsWith(suffix) && text.length() - suffix.length() >= min)
                  ? text.length() - suffix.length() : text.length();
        pos = Math.max(min, Math.min(pos, max));
        int start = pos;
        while (start > min && (Character.isJavaIdentifierPart(text.charAt(start - 1)) || text.charAt(start - 1) == '.'))
            start--;
        return new int[] {start, pos};
    }
}
