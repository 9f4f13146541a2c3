/*
 * Abstract base for faces-config bean elements. It shares a description getter, while each
 * subclass decides how its name, class and scope are read. It also holds the scope string
 * constants.
 */
package com.m7.wide.jsf.config;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

/**
 * Base class for ManagedBeanElem and ReferencedBeanElem.
 */
public abstract class FacesConfigBeanElem extends TagElem {

  
  //
  // Constructor
  //
  public FacesConfigBeanElem(Document doc) {
    super(doc);
  }


  //
  // Typed methods; 
  //
  public String getDescription() {
    return ElementUtil.getTagText("description", this);
  }
  
  /**
   * Subclasses decide which child tag supplies each of these values.
   */
  abstract public String getBeanName();
    
  abstract public String getBeanClass();
  
  abstract public String getBeanScope();
  
  
  //
  // Member data
  //
  public static final String REQUEST_SCOPE = "request";
  public static final String SESSION_SCOPE = "session";
  public static final String APPLICATION_SCOPE = "application";
  public static final String NONE_SCOPE = "none";
}
