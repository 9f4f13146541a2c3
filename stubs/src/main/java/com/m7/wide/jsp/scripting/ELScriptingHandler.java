// Stand-in for the IDE's EL scripting handler base: makes EL expression elements for the tags it accepts.
package com.m7.wide.jsp.scripting;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.assist.ContentAssistant;
import com.m7.wide.mldoc.assist.DocumentScriptingHandler;
import com.m7.wide.mldoc.assist.NavigationAssistant;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.WebApp;

public abstract class ELScriptingHandler extends DocumentScriptingHandler {
    private final WebApp mWebApp;

    public ELScriptingHandler(WebApp webApp) {
        mWebApp = webApp;
    }

    public WebApp getWebApp() {
        return mWebApp;
    }

    /** True if an EL expression may be put in element (the base accepts any tag). */
    public boolean canELExpr(Document document, DocumentElement element) {
        return element instanceof TagElem;
    }

    /** True if an expression for valRef may be put in element. */
    public boolean canELExpr(ValueReference valRef, Document document, DocumentElement element) {
        return valRef != null && canELExpr(document, element);
    }

    /** An expression element whose text is prefix + valRef + suffix, placed in element. */
    public DocumentElement createExprValRefElem(ValueReference valRef, Document document, DocumentElement element) {
        ExpressionElem expr = createExprElement(document);
        expr.setText(getScriptPrefix() + valRef.toString() + getScriptSuffix());
        expr.setContext(element, null);
        return expr;
    }

    protected abstract ExpressionElem createExprElement(Document document);

    protected ContentAssistant createContentAssistant() {
        return new ELContentAssistant(this);
    }

    protected NavigationAssistant createNavigationAssistant() {
        return new ELNavigationAssistant(this);
    }

    public ContentAssistant getContentAssistant() {
        return createContentAssistant();
    }

    public NavigationAssistant getNavigationAssistant() {
        return createNavigationAssistant();
    }
}
