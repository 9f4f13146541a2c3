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
import com.m7.wide.mleditor.ElemView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Inserts the named facet if the tag lacks it, otherwise deletes it.
 */
public class FacetAction extends AbstractAction {

  public FacetAction(ElemView view, String facetName) {
    this(view, facetName, false);
  }

  public FacetAction(ElemView view, String facetName, boolean first) {
    // save parameters
    mView = view;
    mFacetName = facetName;
    mLast = !first;

    // determine the name based on whether the facet exists or not
    TagElem tag = (TagElem)view.getDocElement();
    FacetElem facet = FacesJSPUtil.getNamedFacet(tag, mFacetName);
    String nameKey = null;
    // The label is fixed when the action is built, so it reflects the facet's state at that time.
    if (facet == null)
      nameKey = "table.insert";
    else
      nameKey = "table.delete";

    putValue(NAME,
      JSFResourceUtil.getInstance().getMessage(
        ResourceKeys.actionBaseName(),
        nameKey,
        facetName
      )
    );
  }

  // insert or delete the facet
  public void actionPerformed(ActionEvent e)
  {
    // get the facet
    TagElem tag = (TagElem)mView.getDocElement();
    // Looked up again because the document may have changed since the label was set.
    FacetElem facet = FacesJSPUtil.getNamedFacet(tag, mFacetName);

    // insert or delete?
    DocFragmentElem fragment;
    Range range;

    // insert
    if (facet == null) {
      // create the facet tag
      facet = (FacetElem)DocumentUtil.createTagByUniqueId(
        tag.getDocument(), "http://java.sun.com/jsf/core", "facet");
      facet.setFacetName(mFacetName);

      // replace nothing with facet
      fragment = new DocFragmentElem(facet);
      // A zero-length range makes the replace a pure insertion. If the start tag is at offset 100
      // with length 20, a first facet goes in at 120, just inside the tag; a last one goes in
      // after the tag's content.
      fragment.setMarkerRangeAfter(facet);
      int offset = tag.getModelOffset();
      if (!mLast)
        offset += tag.getModelLength();
      else
        offset += tag.getTotalModelLength();
      range = new Range(offset, 0);
    }
    // delete
    else {
      // replace facet with nothing
      fragment = new DocFragmentElem(tag.getDocument());
      range = facet.getRange();
    }

    // perform the replace
    DocEditorUtil.replace(mView.getRootView().getFlowPane(),
      range, fragment, false);
  }

  // members
  private ElemView mView;
  private String mFacetName;
  private boolean mLast;

}
