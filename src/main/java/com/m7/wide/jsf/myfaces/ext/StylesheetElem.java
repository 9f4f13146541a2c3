/*
 * Models a stylesheet link whose URL comes from its path attribute, resolved by the web app
 * against the document's base URL. Its rel is always stylesheet and its type is always text/css.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.html.LinkElem;

import java.net.URL;

/**
 * Links to a stylesheet at a particular path.
 */

public class StylesheetElem extends LinkElem
{
	public static final String PATH_ATTR = "path";
	
	public StylesheetElem(Document doc) {
		super(doc);
	}
	
	public URL getLinkUrl() {
		String pathAttr = ElementUtil.getFixedUriAttrValue(this, PATH_ATTR);
		
		// A path with no fixed URI value gives a null URL.
		if (pathAttr == null) {
			return(null);
		}
		Document doc = getDocument();
		return(doc.getWebApp().resolveUri( doc.getBaseUrl(), pathAttr));
	}
	
	public String getRelAttr() {
		return("stylesheet");
	}
	
	public String getTypeAttr() {
		return("text/css");
	}
}
