/*
 * Binds web-app values and resource keys to JSP/JSF document elements. The binding checks run
 * first and the element builders call them: a value reference is accepted only for some variable
 * scopes and when the scripting handler can express it in EL, and a resource key is accepted only
 * on a JSF tag in a document whose resource base name belongs to the JSF plugin. Expression
 * elements are built by the shared FacesScriptingHandler.
 */
package com.m7.wide.jsf.jsp;

import com.m7.wide.jsf.jsp.scripting.FacesScriptingHandler;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.mldoc.TagFinder.TagId;
import com.m7.wide.mldoc.elemkit.ResourceBaseNameElem;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.WebApp;

/**
 * Binder para elementos JSP e JSF
 */
public class FacesBinder implements DocumentBinder {
	private FacesScriptingHandler mScriptingHandler;
	
	/**
	 * Cria uma nova instância de FacesBinder
	 */
	public FacesBinder(WebApp webApp) {
		mScriptingHandler = new FacesScriptingHandler(webApp);
	}
	
    /**
     * Identifica unicamente o tipo do binder em um aplicativo.
     */
    public String getPluginType() {
        // The same plugin id that the JSF editors use to look up FacesPlugin in the web app.
        return "com.m7.webapp.plugin.jsf";
    }
	
	/**
	 * Indica se é possível fazer a vinculação (<i>binding</i>) com a
	 * referência de valor <code>valRef</code> em <code>element</code>.
	 */
	public boolean canBindToValRef(DocumentElement element, ValueReference valRef) {
		// Only scopes 3, 2 and 4 pass; any other scope is rejected before the EL check.
		int scope = valRef.getVariable().getScope();
		
		if ( (scope != 3) &&
			(scope != 2) &&
			(scope != 4) ) // no page...
			
			return false;

		return mScriptingHandler.canELExpr(valRef, element.getDocument(), element);
	}
	
	/**
	 * Cria um elemento para a referência de valor <code>valRef</code>
	 */
	public DocumentElement createValRefElem(ValueReference valRef, Document document,
		DocumentElement element) {

		// With no target element, a new h:outputText is returned on Faces pages; it returns null
		// if the page is not a Faces page or the taglib has no outputText.
		if (element == null) {
			if (FacesJSPUtil.isFacesPage(document)) {
				// adicionar <h:outputText> ao documento:
				TagId tagId = TagFinder.getTagByTaglibUid(document,
					"http://java.sun.com/jsf/html", "outputText");
				
				if (tagId != null)
					return DocumentUtil.createTagElement(document, tagId.mTagName, 
						tagId.mTagLibUrl);
			}
			
			return null;
		}
		
		if (!canBindToValRef(element, valRef))
			return null;
		
		// A method reference becomes a value path that ends in the method name; for example, field
		// "order" and method "save" give "order.save", and with no field the path is just "save".
		if (valRef instanceof MethodReference) { // mostrar o método no próprio valRef
			String methodName = ((MethodReference)valRef).getMethodName();
			String fieldName = valRef.getFieldName();
			
			if (fieldName != null)
				fieldName += '.' + methodName;
			else
				fieldName = methodName;
			
			valRef = new ValueReference(valRef.getVariable(), fieldName);
		}

		return mScriptingHandler.createExprValRefElem(valRef, document, element);
	}
	
	/**
	 * Indica se é possível fazer a vinculação (<i>binding</i>) com recursos
	 * no elemento, que deve ser uma tag JSF em um documento com família de
	 * recursos definida.
	 */
    public boolean canBindToRsrc(DocumentElement elem) {
    	if (!(elem instanceof TagElem) || !FacesJSPUtil.isFacesTag(elem))
    		return false;

    	ResourceBaseNameElem rbne = elem.getDocument().getResourceBaseNameElem();
    	
    	// Binding needs a resource base name element that belongs to the JSF localizer and
    	// declares at least one variable, because createResourceElem reads variable 0.
    	if ( (rbne == null) || !rbne.getLocalizerPluginType().equals("com.m7.webapp.plugin.jsf") ||
    		(rbne.getCountVariables() == 0) )
    		
    		return false;
    	
    	return true;
	}
	
	/**
	 * Cria uma vinculação para a chave <code>key</code> na
	 * família de recursos <code>baseName</code>, no elemento JSP <code>elem</code>
	 */
	public DocumentElement createResourceElem(String baseName, String key,
		Document document, DocumentElement elem) {
		
		if ( (elem == null) || (baseName == null) || (key == null) || !canBindToRsrc(elem) )
			return null;
		
    	ResourceBaseNameElem rbne = document.getResourceBaseNameElem(); // não nulo 
    	assert rbne != null;
    	
    	// The key is bound only for the document's own base name; any other base name yields null.
    	if (!baseName.equals(rbne.getBaseName())) // uso inválido
    		return null;
    	
    	ValueReference valRef = new ValueReference(rbne.getVariable(0), key);
    	DocumentElement exprElem = mScriptingHandler.createExprValRefElem(valRef, document, elem);

    	// Keys containing a dot are rewritten in bracket form, for example variable "msg" and key
    	// "form.title" give "#{msg['form.title']}", so the dot is not read as a nested property.
    	if (key.indexOf('.') >= 0) { // usar ['...'] em lugar de .nomePropriedade
    		String exprStr = "#{" + valRef.getVariable().getName() + "['" + key + "']}";
    		exprElem.setText(exprStr);
    	}
    	
    	return exprElem;
	}
}
