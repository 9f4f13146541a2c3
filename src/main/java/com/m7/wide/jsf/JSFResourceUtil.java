package com.m7.wide.jsf;

import com.m7.wide.ResourceUtil;

import java.util.ResourceBundle;

public class JSFResourceUtil extends ResourceUtil {

  static private JSFResourceUtil instance = null;

  /**
   * Synchronized so concurrent first calls create only one instance.
   */
  static public synchronized JSFResourceUtil getInstance() {
    if (instance == null)
      instance = new JSFResourceUtil();
    return instance;
  }

  /**
   * Get the localized message for the given key
   *
   * @param baseName the resource bundle base name
   * @param key the resource key
   * @return the corresponding message
   */
  public String getMessage(String baseName, String key) {
    // A missing bundle or key throws MissingResourceException instead of returning null.
    ResourceBundle rb = ResourceBundle.getBundle(baseName);
    return rb.getString(key);
  }
}
