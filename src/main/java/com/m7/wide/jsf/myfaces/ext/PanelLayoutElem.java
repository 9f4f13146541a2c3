/*
 * Models the MyFaces panelLayout tag as a facet holder that looks up named facets through
 * FacesJSPUtil.getNamedFacet on this element.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

public class PanelLayoutElem extends TagElem
	implements XFacetElem
{
	public PanelLayoutElem(Document doc) {
		super(doc);
	}

	public FacetElem getNamedFacet(String facetName) {
		return(FacesJSPUtil.getNamedFacet(this, facetName));
	}
}
