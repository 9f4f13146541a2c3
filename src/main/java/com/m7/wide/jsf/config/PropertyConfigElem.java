/*
 * Exposes the name, class and description child texts of a property tag; each getter rereads its
 * child tag on every call, and nothing is cached or collected.
 */
package com.m7.wide.jsf.config;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

public class PropertyConfigElem extends com.m7.wide.mldoc.TagElem {
	public static final String TAG_NAME = "property";
	
  public PropertyConfigElem(Document doc) {
    super(doc);
  }
  public String getPropertyName() {
    return ElementUtil.getTagText("property-name", this);
  }
  public String getPropertyClass() {
    return ElementUtil.getTagText("property-class", this);
  }
  public String getDescription() {
    return ElementUtil.getTagText("description", this);
  }
}
