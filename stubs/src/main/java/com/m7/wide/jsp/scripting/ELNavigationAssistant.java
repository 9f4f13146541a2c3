// Stand-in for the IDE's EL navigation assistant: finds the property path under the caret and opens its definition.
package com.m7.wide.jsp.scripting;

import com.m7.wide.Marker;
import com.m7.wide.jsp.el.assist.ELNavigationObject;
import com.m7.wide.jsp.el.assist.ELPropertyNavigator;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.assist.NavigationAssistant;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ExternalVariable;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.lang.reflect.Method;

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

    /**
     * Default EL navigation: a variable opens its definition (an external variable's first marker), a
     * property path opens the property's getter in the Java source of the class declaring it.
     */
    public void navigate() {
        ExpressionElem expr = mContextInfo.getExpression();
        if (expr == null || !(mNavigationObject instanceof ELPropertyNavigator))
            return;
        String path = ((ELPropertyNavigator) mNavigationObject).getPropertyExpr();
        int dot = path.indexOf('.'), last = path.lastIndexOf('.');
        Variable var = ExpressionElem.findVariable(expr.getDocument(), expr.getContainingTag(),
                                                   dot < 0 ? path : path.substring(0, dot), expr.getScriptId());
        if (var == null) {
            return;
        } else if (dot < 0) {
            Marker[] markers = (var instanceof ExternalVariable) ? ((ExternalVariable) var).getDefinitionMarkers() : null;
            if (markers != null && markers.length > 0)
                markers[0].open();
            return;
        }
        DataType owner = new ValueReference(var, last > dot ? path.substring(dot + 1, last) : null).getType();
        Class<?> c = owner.isMap() ? null : owner.getTypeClass();
        String prop = path.substring(last + 1);
        if (c == null || prop.isEmpty())
            return;
        String cap = Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
        for (String getter : new String[] {"get" + cap, "is" + cap}) {
            try {
                Method m = c.getMethod(getter);
                Marker marker = new Marker("java", expr.getDocument().getWebApp());
                marker.setAttributeValue("java.class", m.getDeclaringClass().getName());
                marker.setAttributeValue("java.method", getter);
                marker.open();
                return;
            } catch (NoSuchMethodException e) {
                // try the next getter form
            }
        }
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
