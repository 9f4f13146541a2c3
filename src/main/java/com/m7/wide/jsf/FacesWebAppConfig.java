package com.m7.wide.jsf;

import com.m7.util.StringUtil;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.jwebapp.config.ServletElem;
import com.m7.wide.jwebapp.config.WebAppConfigDoc;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 *  Encapsulates JSF-related information in web.xml
 */
public class FacesWebAppConfig {
  private FacesPlugin mPlugin;
  private JavaWebApp mWebApp;
  
  // the JSF servlet declaration
  private ServletElem mFacesServlet;
  // list of all the faces config files discovered by this webapp
  private Set mConfigFileUrls;
  
  /**
   * Fixed at construction; a change in enablement needs a new instance.
   */
  private boolean mIsValid;
  
  private static final String JSF_SERVLET_CLASS = "javax.faces.webapp.FacesServlet";
  private static final String MY_FACES_SERVLET_CLASS =  "org.apache.myfaces.webapp.MyFacesServlet";
  private static final String DEFAULT_CONFIG_URI = "/WEB-INF/faces-config.xml";
  public static final String CONTEXT_PARAM = "javax.faces.CONFIG_FILES";
  
  FacesWebAppConfig(FacesPlugin plugin, boolean checkEnabled) {
    mPlugin = plugin;
    mWebApp = (JavaWebApp)plugin.getWebApp();
    mFacesServlet = computeFacesServlet();
    // declare a valid configuration only when there is a faces servlet
    // declaration and the plugin is enabled
    // don't check for plugin being enabled if  checkEnabled is false,
    // because we want to be able to test for validity even if the plugin  is not enabled;
    // this allows us to give better message warning the user, if needed
    if (mFacesServlet != null && (! checkEnabled || mPlugin.isEnabled())) {
      mIsValid = true; 
    }
  }
  
  public boolean isValid() {
    return mIsValid;
  }
  
  /**
   * @return The servlet declaration of the JSF servlet
   */
  public ServletElem getFacesServlet() {
    return mFacesServlet;
  }
  
  /**
   * The first servlet with either class wins; null when none is declared, which keeps the config
   * invalid.
   */
  private ServletElem computeFacesServlet() {
    // for now, we just scan the web.xml for the servlet declaration
    WebAppConfigDoc webXml = mWebApp.getAppConfig();
    Iterator<ServletElem> iter = webXml.getServlets().iterator();
    while (iter.hasNext()) {
      ServletElem servlet = iter.next();
      String servletClass = servlet.getServletClass();
      if (JSF_SERVLET_CLASS.equals(servletClass) || 
            MY_FACES_SERVLET_CLASS.equals(servletClass)) {
        return servlet;
      }
    }
    return null;
  }
  
  public Collection getConfigFileUrls() {
    // Not cached, so an invalid config never fills mConfigFileUrls.
    if (! isValid()) {
      // no point returning anything
      return Collections.EMPTY_LIST;
    }
    // Computed once per instance. The context param is split on commas, so
    // "/WEB-INF/a.xml,/WEB-INF/b.xml" yields two URIs.
    if (mConfigFileUrls == null) {
      // A set, so the default file is listed once even if the context param also names it.
      mConfigFileUrls = new HashSet();
      String configUris =
        (String)mWebApp.getAppConfig().getContextParamsMap().get(CONTEXT_PARAM);
      // The default file is added even when the context param is absent.
      if(configUris != null) {  
        Collection urls = 
          mWebApp.resolveMultipleUri(StringUtil.strToList(configUris, ',', true));
        mConfigFileUrls.addAll(urls);
      }
      // also add the default and implicit faces-config.xml
      mConfigFileUrls.add(mWebApp.resolveUri(DEFAULT_CONFIG_URI));
    }
    return mConfigFileUrls;
  }
}
