/*
 * Toggles the header or footer facet of a faces table: if the named facet is absent a new
 * <f:facet> is inserted, otherwise the existing one is deleted. The constructor picks the menu
 * label from whether the facet exists at construction time, while actionPerformed looks it up
 * again, so the label describes the state when the action was built.
 */
package com.m7.wide.jsf.jsp.html.table;

import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jsf.jsp.html.FacesTableELem;
import com.m7.wide.jsf.jsp.html.FacesTableView;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class HeaderFooterAction extends AbstractAction {
    private FacesTableView mView;
    /**
     * True for the facet named header, false for footer.
     */
    private boolean mIsHeader;

    public HeaderFooterAction(FacesTableView view, boolean isHeader) {
        mView = view;
        mIsHeader = isHeader;
        
        // The cast assumes the view's element is a FacesTableELem; the label checks use the same
        // facet names that actionPerformed looks up.
        FacesTableELem tag = (FacesTableELem) view.getDocElement();
        String nameKey = null;
        if (isHeader) {
            if (tag.getNamedFacet("header") == null) {
                nameKey = "table.insertHeader";
            }
            else {
                nameKey = "table.deleteHeader";
            }
        }
        else {
            if (tag.getNamedFacet("footer") == null) {
                nameKey = "table.insertFooter";
            }
            else {
                nameKey = "table.deleteFooter";
            }
        }
        
        putValue(Action.NAME, 
                JSFResourceUtil.getInstance().getMessage(
                                    ResourceKeys.actionBaseName(),
                                    nameKey));
    }    
    
    public void actionPerformed(ActionEvent e) {
        TagElem table = (TagElem) mView.getDocElement();
        FacetElem facet;
        DocFragmentElem fragment;
        Range range;
        String facetName = mIsHeader ? "header" : "footer";

        // Check to see if a header/footer exists.
        facet = ((FacesTableELem)table).getNamedFacet(facetName);

        // A missing facet is created with a unique id in the JSF core namespace and wrapped in a
        // fragment whose marker is placed after it.
        if (facet == null) {
            // Insert a new header/footer.
            facet = (FacetElem) 
                DocumentUtil.createTagByUniqueId(table.getDocument(), 
                                                 "http://java.sun.com/jsf/core", 
                                                 "facet");
            facet.setFacetName(facetName);

            fragment = new DocFragmentElem(facet);
            fragment.setMarkerRangeAfter(facet);

            // Start with the opening tag.
            int offset = table.getModelOffset();

            if (mIsHeader) {
                // Insert just after the opening tag.
                offset += table.getModelLength();
            }
            else {
                // Insert at the end of the table's total model length.
                offset += table.getTotalModelLength();
            }
        
            // A zero-length range at that offset makes the replace a pure insertion.
            range = new Range(offset, 0);
        }
        else {
            // Delete the existing header/footer.
            fragment = new DocFragmentElem(table.getDocument());
            // Replacing the facet's range with an empty fragment of the table's document removes
            // the facet.
            range = facet.getRange();
        }
            
        DocEditorUtil.replace(mView.getRootView().getFlowPane(), 
                              range, 
                              fragment,
                              false);
    }
}
