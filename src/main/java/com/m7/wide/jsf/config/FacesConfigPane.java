/*
 * Master-details form pane for a faces-config document, with localized titles taken from the JSF
 * config resource bundle. Its outline structure is read from a faces-config.outline file located
 * relative to the JSF plugin's metadata URL. The buttons for adding root tags are turned off.
 */
package com.m7.wide.jsf.config;

import com.m7.util.UrlUtil;
import com.m7.wide.doceditor.form.MasterDetailsPane;
import com.m7.wide.docoutline.OutlineMetaData;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.xml.XmlDocument;

import java.net.URL;

public class FacesConfigPane extends MasterDetailsPane {

  public FacesConfigPane(Document doc) {
    super(doc);
  }

  public String getTitle() {
    return JSFResourceUtil.getInstance().getMessage(
                   ResourceKeys.configBaseName(), 
                  "editor.configPane.title");
  }
  
  protected String getFormTitle() {
    return JSFResourceUtil.getInstance().getMessage(
                   ResourceKeys.configBaseName(), 
                  "editor.configPane.form.title");
  }
  
  protected String getMasterTitle() {
    return JSFResourceUtil.getInstance().getMessage(
                  ResourceKeys.configBaseName(), 
                  "editor.configPane.master.title");
  }
  
  protected String getMasterDescription() {
    return JSFResourceUtil.getInstance().getMessage(
                  ResourceKeys.configBaseName(), 
                  "editor.configPane.master.description");
  }
  
  /**
   * Overriden to provide the location of the faces-config.outline file.
   */
  protected OutlineMetaData computeOutlineMetaData() {
    // The cast requires the pane's document to be an XmlDocument, which supplies the web app used
    // to look up the plugin.
    XmlDocument document = (XmlDocument) getDocument();
    URL pluginUrl = document.getWebApp().getPlugin("com.m7.webapp.plugin.jsf").getMetaData().getUrl();
    // The relative path is resolved against the plugin's own URL, so the outline file is read from
    // inside the plugin.
    URL outlineUrl = UrlUtil.resolveUri(pluginUrl, "config/faces-config.outline");
    return OutlineMetaData.getOutlineMetaData(outlineUrl, document);
  }

  /**
   * Overriden to disable add root tag buttons.
   */
  protected boolean wantsAddTagsButtons() {
    return false;
  }
}
