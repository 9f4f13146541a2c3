package com.m7.wide.jsf.jsp.scripting;

import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.jsp.scripting.ELScriptingHandler;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.assist.ContentAssistant;
import com.m7.wide.mldoc.assist.NavigationAssistant;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.webapp.WebApp;

/**
 * JSF Scripting Handler
 */
public class FacesScriptingHandler extends ELScriptingHandler  {
    
    /**
     * The same id is returned by FacesExpressionElem.getScriptId, so both must change together.
     */
    public static final String JSF_EXPRESSION = "jsf-expression";

    /**
     * Create a new JSF Scripting Handler with the specified WebApp.
     */
    public FacesScriptingHandler(WebApp webApp) {
        super(webApp);
    }

    /**
     *
     * @return a String which is the script id constant for the el expression
     *         element
     */
    public String getScriptId() {
        return JSF_EXPRESSION;
    }

    /**
     * This method returns a String which is the prefix for the type of
     * value being handled
     */
    public String getScriptPrefix() {
        // This handler claims only expressions delimited by "#{" and "}".
        return "#{";
    }

    /**
     * This method returns a String which is the suffix for the type of
     * value being handled
     */
    public String getScriptSuffix() {
        return "}";
    }

    /**
     * This method returns true if this handler CAN handle expressions for the
     * type passed to it.
     * @param document
     * @param element
     * @return boolean -- true if Faces Page Tag
     */
    public boolean canELExpr(Document document, DocumentElement element) {
        // Only Faces tags qualify; other elements, including non-tag elements, give false.
        return (element != null && 
                element instanceof TagElem && FacesJSPUtil.isFacesTag(element));
    }

    /**
     * Creates JSF expression tag elem
     * 
     * @param document
     * @return ExpressionElem
     */
    protected ExpressionElem createExprElement(Document document) {
        // These factories make expressions, content assistance and navigation use the Faces
        // variants, which depend on one another's types.
        return new FacesExpressionElem(document);
    }

    /**
     * Creates content assistant
     * 
     * @return FacesContentAssistant
     */
    protected ContentAssistant createContentAssistant() {
        return new FacesContentAssistant(this);
    }

    /**
     * Creates navigation assistant
     * 
     * @return FacesNavigationAssistant
     */
    protected NavigationAssistant createNavigationAssistant() {
        return new FacesNavigationAssistant(this);
    }
}
