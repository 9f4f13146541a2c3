/*
 * Wraps a managed-property config tag, reading its property-name and property-class child texts
 * and telling whether it holds anything else.
 */
package com.m7.wide.jsf.config;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

/**
 * This represents the JSF (Java Server Faces) managed-property tag
 * that appears inside config files.
 */
public class ManagedPropertyElem extends TagElem {

  private static final String NAME_TAG  = "property-name";
  private static final String CLASS_TAG = "property-class";

  public ManagedPropertyElem(Document doc) { 
    super(doc);
  }

  public String getPropertyName() {
    return ElementUtil.getTagText(NAME_TAG, this);
  }

  public String getPropertyClass() {
    return ElementUtil.getTagText(CLASS_TAG, this);
  }

  /**
   * True when every child tag is property-name or property-class; non-tag children are ignored,
   * and a tag with no children also counts. Example: a name plus a value child gives false.
   */
  public boolean isUseless() {
    for (int i=0; i < getChildrenCount(); i++) {
      DocumentElement elem = getChild(i);
      if (elem instanceof TagElem) {
        String tagName = elem.getTagDefinition().getName();
        if (!tagName.equals(NAME_TAG) && !tagName.equals(CLASS_TAG)) {
          return false;
        }
      }
    }
    return true;
  }
}
