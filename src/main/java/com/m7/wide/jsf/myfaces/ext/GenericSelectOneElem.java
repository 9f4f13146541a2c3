/*
 * Models a form field element that acts as a select and always reports a rendering size of 1.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.jsp.html.FacesFormFieldElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.elemkit.SelectElem;

public class GenericSelectOneElem extends FacesFormFieldElem
                                  implements SelectElem {
  public GenericSelectOneElem(Document doc) {
    super(doc);
  }

  /**
   * Constant, so no size attribute on the tag can change it.
   */
  public int getRenderingSize() {
    return 1;
  }

}
