/*
 * Element for the dataScroller tag that gives access to its style, its paginator settings and its
 * named facets. Style, style class and facet lookup are delegated to shared JSF helpers, and the
 * paginator values come from fixed attribute values on the tag.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jsf.jsp.html.FacesTableUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

/**
 * TagElem for dataScroller tag.
 */
public class DataScrollerElem extends TagElem implements XFacetElem {
   
   public static final String TAG_NAME = "dataScroller";
   
   /** 
    Attr that enables the paginator.
    */
   private static final String PAGINATOR_ATTR = "paginator";
   
   /** 
    Attr giving the maximum number of pages shown by the paginator.
    */
   private static final String PAGINATOR_MAX_PAGES_ATTR = "paginatorMaxPages";

   /**
    Create tag with specified doc.
    */
   public DataScrollerElem(Document doc) {
     super(doc);
   }

   /**
    * Style lookups are shared with table tags through FacesTableUtil.
    */
   public String getStyleClass() {
      return FacesTableUtil.getStyleClass(this);
   }
   public String getStyle() {
      return FacesTableUtil.getStyle(this);
   }
   public boolean hasPaginator() {
      return ElementUtil.getFixedBooleanAttrValue(this, PAGINATOR_ATTR);
   }
   /**
    * When the attribute yields no fixed integer, the paginator is taken to show at most 2 pages.
    */
   public int getPaginatorMaxPages() {
      Integer value = ElementUtil.getFixedIntAttrValue(this, PAGINATOR_MAX_PAGES_ATTR);
      return (value == null) ? 2 : value.intValue();
   }
   /**
    * Facets are found by name through the shared JSF helper; this is how XFacetElem is
    * implemented.
    */
   public FacetElem getNamedFacet(String facetName) {
      return FacesJSPUtil.getNamedFacet(this, facetName);
   }
}
