/*
 * Tag editor for popup. When the insert-facet option is set, it fills the new element with sample
 * content before wrapping it in a fragment: an outputText reading "String" as the body, and a
 * popup facet holding a panelGroup with "Popup Text". Without the option, the element is wrapped
 * as it is.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jsf.jsp.html.OutputTextElem;
import com.m7.wide.jsf.jsp.html.PanelGroupElem;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditInfo;

/**
 * Tag editor for popup.
 */

public class PopupTagEditor extends DefaultTagEditor
{
	private static final String INSERT_FACET = "_insertFacet";
	
	public PopupTagEditor(DocumentElement elem, TagEditInfo editInfo) {
		super(elem, editInfo);
	}
	
	protected DocFragmentElem createInsertFragment() {
		TagElem elem = (TagElem)getElement();
		
		// The option is read from the editor registered under the _insertFacet key, not from an
		// attribute of the element.
		boolean insertFacet = ElementUtil.getFixedBooleanAttrValue(elem, getAttrEditor(INSERT_FACET).getValue());
		
		if (insertFacet) {
			Document document = elem.getDocument();
			
			OutputTextElem stringElem = (OutputTextElem)DocumentUtil.createTagByUniqueId(document, "http://java.sun.com/jsf/html", "outputText");
			stringElem.setFixedText("String");
			// This text is appended before the facet, so it comes first among the children.
			elem.appendChild(stringElem);
			
			FacetElem facet = (FacetElem)DocumentUtil.createTagByUniqueId(document, "http://java.sun.com/jsf/core", "facet");
			assert(facet != null);
			facet.setFacetName("popup");
			PanelGroupElem panelGroup = (PanelGroupElem)DocumentUtil.createTagByUniqueId(document, "http://java.sun.com/jsf/html", "panelGroup");
			assert(panelGroup != null);
			OutputTextElem textElem = (OutputTextElem)DocumentUtil.createTagByUniqueId(document, "http://java.sun.com/jsf/html", "outputText");
			textElem.setFixedText("Popup Text");
			panelGroup.appendChild(textElem);
			// The panel group is placed inside the facet first, and then the facet is placed
			// inside the popup element, each through appendEndedTag.
			ElementUtil.appendEndedTag(facet, panelGroup);
			ElementUtil.appendEndedTag(elem, facet);
		}
		return(new DocFragmentElem(elem));
	}
}
