/*
 * Adds a new tag to a faces-config file chosen by the user. It gets a URL from
 * FacesConfigFileSelector, loads the document, finds the parent tag for the given path, inserts
 * the tag and saves the file. Errors are shown in message dialogs, and in that case the method
 * returns null.
 */
package com.m7.wide.jsf.config;

import com.m7.util.ExceptionUtil;
import com.m7.wide.FileChangeTracker;
import com.m7.wide.WideEnv;
import com.m7.wide.dialog.MessageDialog;
import com.m7.wide.doceditor.DocRetriever;
import com.m7.wide.doceditor.XmlTagInserter;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.XmlDocumentUtil;
import com.m7.wide.webapp.WebApp;

import java.io.IOException;
import java.net.URL;

public class FacesConfigTagInserter  {


  //
  // Constructor
  //
  public FacesConfigTagInserter(WebApp webApp) {
    mWebApp = webApp;
  }
  
  
    
  //
  // <insert> implementation
  //
  public TagElem insert(final String tagName, String tagParentPath) {
    // Allow user to select xml (JSF) file
    FacesConfigFileSelector selector = new FacesConfigFileSelector(mWebApp);   
    final URL configUrl = selector.getConfigUrl();
    // Null means there is no config or the user cancelled, so nothing is loaded.
    if (configUrl == null)
      return null;
    
    // Load the config file
    TagElem result = null;
    final DocRetriever docRetriever = new DocRetriever(configUrl, mWebApp);
    
    try {
      // The cast expects the document at this URL to be a faces-config document. A failure here,
      // or any other exception, is caught below and shown.
      FacesConfigDoc configDoc = (FacesConfigDoc) docRetriever.getDocument();
           
      // Find the parent tag, create if missing
      TagElem parent = getParentTag(configDoc, tagParentPath);
      
      // Insert the new tag under the parent and save the file if it was added
      XmlTagInserter inserter = new XmlTagInserter(tagName, parent, null);
      // A null result from the inserter means nothing was added, so the file is not saved.
      result = inserter.insert();
      if (result != null) {
        WideEnv.getEnv().runBusy(new Runnable() {
          public void run() {
            // The tracker is created before saving, and track is called only after save returns
            // without an IOException.
            FileChangeTracker tracker = new FileChangeTracker(configUrl);
            try {
              docRetriever.save();
              tracker.track();                  
            }
            catch (IOException ex) { 
              MessageDialog.showError(ExceptionUtil.getExceptionMessage(ex)); 
            }
          }
        });
      }
      // The inserted tag is returned even if saving fails, because the Runnable catches
      // IOException itself and only shows it.
      return result;
    }
    catch (Exception ex) {
      MessageDialog.showError(ExceptionUtil.getExceptionMessage(ex));  
    }
    return null;
  }

  /**
   * Protected so subclasses can choose the parent differently; by default the path is resolved
   * through XmlDocumentUtil.
   */
  protected TagElem getParentTag(FacesConfigDoc configDoc, String tagParentPath) {
    return XmlDocumentUtil.ensureTagPath(configDoc, tagParentPath);
  }



  //
  // Member variables
  //
  
  private WebApp mWebApp;

}
