/*
 * Wraps a faces-config attribute element and reads the text of its attribute-name, attribute-class
 * and description child tags through ElementUtil, with each getter reading its tag again on every
 * call.
 */
package com.m7.wide.jsf.config;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

public class AttributeConfigElem extends TagElem {

  public static final String TAG_NAME = "attribute";
  
  public AttributeConfigElem(Document doc) {
    super(doc);
  }

  public String getAttributeName() {
    return ElementUtil.getTagText("attribute-name", this);
  }
  
  public String getAttributeClass() {
    return ElementUtil.getTagText("attribute-class", this);
  }
  
  public String getDescription() {
    return ElementUtil.getTagText("description", this);
  }
}
