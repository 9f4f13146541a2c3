package com.m7.wide.jsf.jsp;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.PreReplaceInfo;
import com.m7.wide.mldoc.TagElem;

/**
 * Tag element that ensures a Faces replace before it is replaced.
 */
public class ChildrenRendererElem extends TagElem {
   /**
    * Construct the element.
    * @param doc Containing document.
    */
   public ChildrenRendererElem(Document doc) {
      super(doc);
   }
   
   /**
    * Ensure a Faces replace before replace.
    * @param pri Info on the upcoming replace.
    */
   public void preReplace(PreReplaceInfo pri) {
      // Superclass handling runs first; the Faces replace is then ensured before this element is
      // replaced.
      super.preReplace(pri);
      FacesPreReplaceUtil.ensureFacesReplace(pri);
   }
}
