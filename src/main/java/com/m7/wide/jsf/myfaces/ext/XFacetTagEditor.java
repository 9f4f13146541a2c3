/*
 * A base tag editor that adds optional facets to a newly inserted tag. Subclasses list candidate
 * facets in getInsertFacets. createInsertFragment reads each candidate's attribute editor as a
 * boolean. For each enabled one it appends an f:facet holding an h:outputText label to the edited
 * tag, then wraps the tag in a fragment.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jsf.jsp.html.OutputTextElem;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditInfo;

abstract class XFacetTagEditor extends DefaultTagEditor {

    public XFacetTagEditor(DocumentElement elem, TagEditInfo editInfo) {
        super(elem, editInfo);
    }

    private void appendFacet(String facetName, String label) {
        TagElem tag=(TagElem)getElement();
        Document document=tag.getDocument();
        FacetElem facet=(FacetElem)DocumentUtil.createTagByUniqueId(document, "http://java.sun.com/jsf/core", "facet");
        // If the facet tag cannot be created, this facet is skipped.
        if(facet==null) return;
        facet.setFacetName(facetName);
        //create <h:outputText/>
        OutputTextElem textElem=(OutputTextElem)DocumentUtil.createTagByUniqueId(document, "http://java.sun.com/jsf/html", "outputText");
        textElem.setFixedText(label);
        facet.appendChild(textElem);
        ElementUtil.appendEndedTag(tag, facet);
    }

    /**
     * Each row is {attribute editor name, facet name, optional label}. When the label is omitted,
     * the facet name is used as the label.
     */
    protected abstract String[][] getInsertFacets();

    public DocFragmentElem createInsertFragment() {
        TagElem elem=(TagElem)getElement();
        //insert all facets that are checked
        String[][] facets=getInsertFacets();
        for(int i=0; i<facets.length; i++) {
            String facetAttr=facets[i][0];
            String facetName=facets[i][1];
            String facetLabel=(facets[i].length>2) ? facets[i][2] : facets[i][1];	// third parameter indicates facet label
            // The checkbox-like editor value is parsed as a fixed boolean against the element.
            boolean insert=ElementUtil.getFixedBooleanAttrValue(elem, getAttrEditor(facetAttr).getValue());
            if(insert) {
                appendFacet(facetName, facetLabel);
            }
        }
        return new DocFragmentElem(elem);
    }
}
