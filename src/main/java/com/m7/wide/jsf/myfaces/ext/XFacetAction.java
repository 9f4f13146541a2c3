/*
 * A Swing action that toggles one named facet on the tag shown by a LabelBlockView. The
 * constructor chooses an insert or delete label from whether the facet exists at that moment.
 * actionPerformed checks again when run. If the facet is missing, it inserts a new f:facet at the
 * position given by the FACETS order. If the facet exists, it replaces the facet's range with an
 * empty fragment, which removes it. Both edits go through DocEditorUtil.replace on the view's flow
 * pane.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mleditor.LabelBlockView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class XFacetAction extends AbstractAction {

    private LabelBlockView mView;
    private String mFacetName;
    /**
     * The order of this array sets where a new facet is placed relative to the existing ones.
     */
    private static final String[] FACETS= {"header", "navigation", "body", "footer"};

    public XFacetAction(LabelBlockView view, String facetName) {
        mView=view;
        mFacetName=facetName;
        TagElem tag=(TagElem)view.getDocElement();
        String label;
        FacetElem facet=FacesJSPUtil.getNamedFacet(tag, mFacetName);
        if(facet==null) {
            label=JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "facet.insert", facetName);
        } else {
            label=JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "facet.delete", facetName);
        }
        putValue(NAME, label);

    }

    /**
     * Scans FACETS past facetName and returns the offset of the first later facet that exists.
     * Example: when inserting "navigation" with no "body" but an existing "footer", it returns the
     * footer's offset. A name not in FACETS never sets found, so it falls through to the end of
     * the tag.
     */
    private int getFacetOffset(TagElem tag, String facetName) {
        //find the facet after this one and return its offset if it exists
        boolean found=false;
        for(int i=0; i<FACETS.length; i++) {
            if(!found) {
                if(facetName.equals(FACETS[i])) {
                    found=true;
                }
            } else {
                FacetElem facet=FacesJSPUtil.getNamedFacet(tag, FACETS[i]);
                if(facet!=null) {
                    return facet.getModelOffset();
                }
            }
        }
        //if none was found return the end of the tag
        return tag.getModelOffset() + tag.getTotalModelLength();
    }

    public void actionPerformed(ActionEvent e) {
        TagElem tag=(TagElem)mView.getDocElement();
        // The facet is looked up again because the document may have changed since the label was
        // chosen.
        FacetElem facet=FacesJSPUtil.getNamedFacet(tag, mFacetName);
        DocFragmentElem fragment;
        Range range;

        if(facet==null) {
            facet=(FacetElem)DocumentUtil.createTagByUniqueId(tag.getDocument(), "http://java.sun.com/jsf/core", "facet");
            facet.setFacetName(mFacetName);
            fragment=new DocFragmentElem(facet);
            fragment.setMarkerRangeAfter(facet);
            int offset=getFacetOffset(tag, mFacetName);
            // A zero-length range at the computed offset turns the replace into a pure insertion.
            range=new Range(offset, 0);
        } else {
            // An empty fragment of the same document, put over the facet's range, deletes the
            // facet.
            fragment=new DocFragmentElem(tag.getDocument());
            range=facet.getRange();
        }

        DocEditorUtil.replace(mView.getRootView().getFlowPane(), range, fragment, false);
    }
}
