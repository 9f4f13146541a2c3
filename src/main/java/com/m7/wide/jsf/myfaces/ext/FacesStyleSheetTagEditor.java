/*
 * Reuses the stylesheet tag editor for a tag whose stylesheet location sits in a path attribute,
 * by overriding getPathAttrName to return that name.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jstudio.tags.tagedit.StyleSheetTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

public class FacesStyleSheetTagEditor extends StyleSheetTagEditor {

  public FacesStyleSheetTagEditor(DocumentElement elem, TagEditInfo editInfo)
  {
    super(elem, editInfo);
  }

  // directly edit the jsf:stylesheet path attribute
  protected String getPathAttrName() {
    return("path");
  }

}
