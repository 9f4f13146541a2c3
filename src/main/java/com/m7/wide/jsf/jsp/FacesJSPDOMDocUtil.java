/*
 * Decides whether a workspace JSP file is a JSF page by loading its structured model for reading
 * and inspecting the DOM document it adapts to. Only DOM documents for JSP are examined. The
 * prefix bound to the JSF core taglib URI by a jsp:directive.taglib element is looked up, and the
 * page counts as JSF if it has a view or subview tag under that prefix.
 */
package com.m7.wide.jsf.jsp;

import com.bea.workshop.common.util.logging.LoggingService;
import com.m7.wide.jsf.JSFPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.jst.jsp.core.internal.domdocument.DOMDocumentForJSP;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.StructuredModelManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FacesJSPDOMDocUtil {
	public static final String TAGLIB_URI_ATTR = "uri";
	public static final String TAGLIB_PREFIX_ATTR = "prefix";

	
	public static boolean isFacesPage(IFile jspFile) {
		boolean result = false;
		
		IStructuredModel model = null;
	
		try {
			// A missing or nonexistent file is not a JSF page; the finally block still runs but
			// has no model to release.
			if ((jspFile == null) || (jspFile.exists() == false)) {
				return(false);
			}
	
			// A read model must be released once, which the finally block does even when
			// inspection throws.
			model = StructuredModelManager.getModelManager().getModelForRead(jspFile);
			if (model != null) {
				// get back the dom document from the model
			    Document document = model.getAdapter(Document.class);
				assert document != null : "didn't get back a dom for : "+jspFile;
				boolean jspDocument = false;
				jspDocument = isJspDocument(document);
				if(jspDocument){
					result = isFaces(document);
				}
			}
		}
		catch (Exception e){
			// Any failure is logged and the result stays false.
			LoggingService.logException(JSFPlugin.getDefault(), e);
		}
		finally {
	
			if (model != null) {
				model.releaseFromRead();
				model = null;
			}
		}	
		
		return(result);
	}
	private static boolean isJspDocument(Document document){
    	return(document instanceof DOMDocumentForJSP);
    }
    private static boolean isFaces(Document doc) {
    	String facesPrefix = getTaglibPrefix(doc, "http://java.sun.com/jsf/core");
    	if (facesPrefix == null) {
    		return(false);
    	}

    	NodeList list = doc.getElementsByTagName(createTagName(facesPrefix, FacesJSPUtil.VIEW_TAG));
    	if ((list != null) && (list.getLength() > 0)) {
    		return(true);
    	}
    	list = doc.getElementsByTagName(createTagName(facesPrefix, FacesJSPUtil.SUB_VIEW_TAG));
    	if ((list != null) && (list.getLength() > 0)) {
    		return(true);
    	}

	 	return(false);
    }
    
    private static String getTaglibPrefix(Document jspDoc, String taglibURN) {
		if (jspDoc == null) {
			return(null);
		}
	
		// Taglib directives are scanned in document order, and the first whose uri equals the
		// given URN supplies the prefix.
		NodeList taglibList = jspDoc.getElementsByTagName("jsp:directive.taglib");
		for (int i = 0; i < taglibList.getLength(); i++) {
			Node node = taglibList.item(i);
			if (node instanceof Element == false) {
				continue;
			}
	
			Element taglibElement = (Element)node;
			String uri = taglibElement.getAttribute(TAGLIB_URI_ATTR);
			if (uri == null) {
				continue;
			}
	
			if (uri.equals(taglibURN)) {
				String prefix = taglibElement.getAttribute(TAGLIB_PREFIX_ATTR);
				// If the matching directive has no prefix attribute, DOM getAttribute gives an
				// empty string, and createTagName then looks for the bare tag name.
				return(prefix);
			}
		}
	
		return(null);
	}

	/**
	 * Creates a tag name with the prefix if prefix is not null
	 */
	private static String createTagName(String prefix, String name) {
		// E.g. prefix "f" with "view" gives "f:view"; a null or empty prefix gives "view".
		return(prefix != null && prefix.length() > 0 ? prefix + ":"+ name : name);
	}
}
