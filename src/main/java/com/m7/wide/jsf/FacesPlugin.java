package com.m7.wide.jsf;

import com.m7.wide.FileChangeNotifier;
import com.m7.wide.eclipse.project.facet.FacetUtil;
import com.m7.wide.jsf.config.CompoundFacesConfig;
import com.m7.wide.jsf.config.FacesConfigBeanElem;
import com.m7.wide.jsf.config.FacesConfigDoc;
import com.m7.wide.jsf.config.artifacts.FacesConfigCollector;
import com.m7.wide.jsf.jsp.FacesBinder;
import com.m7.wide.jsf.jsp.FacesContentProvider;
import com.m7.wide.jsf.jsp.FacesJSPCollector;
import com.m7.wide.jsf.jsp.FacesJSPValidator;
import com.m7.wide.jsf.jsp.FacesLocalizer;
import com.m7.wide.jsf.jsp.FacesTagLibHandler;
import com.m7.wide.jsf.jsp.scripting.FacesScriptingHandler;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentException;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentValidator;
import com.m7.wide.mldoc.assist.DocumentScriptingHandler;
import com.m7.wide.mldoc.generator.DocContentProvider;
import com.m7.wide.project.ProjectExternalVarEvent;
import com.m7.wide.project.ProjectResourceChangeEvent;
import com.m7.wide.project.ProjectResourceChangeListener;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.DefaultWebAppPlugin;
import com.m7.wide.webapp.ExternalVariable;
import com.m7.wide.webapp.Localizer;
import com.m7.wide.webapp.PluginTagLibHandler;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPluginMetaData;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Plugin class for JSF
 */
public class FacesPlugin extends DefaultWebAppPlugin 
                         implements ProjectResourceChangeListener, FileChangeNotifier.ChangeListener {
  
  /** Plugin type ID */
  public static final String PLUGIN_TYPE = "com.m7.webapp.plugin.jsf";
  /** ID of the JSF facet */
  public static final String FACET_ID = "workshop.jsf";
  /** Sub-Type of Action artifact */
  public static final String JSF_ACTION_SUB_TYPE = "jsf-action";
  /** Sub-Type of Action Listener artifact */
  public static final String JSF_ACTION_LISTENER_SUB_TYPE = "jsf-action-listener";
  /** Sub-Type of Validator artifact */
  public static final String JSF_VALIDATOR_SUB_TYPE = "jsf-validator";
  /** Sub-Type of Value Changed Listener artifact */
  public static final String JSF_VALUE_LISTENER_SUB_TYPE = "jsf-value-listener";
  
  private FacesWebAppConfig mFacesWebAppConfig;
  private CompoundFacesConfig mCompoundFacesConfig;
  private FacesTagLibHandler mTagLibHandler;
  private FacesLocalizer mLocalizer;
  
  // The list of artifact collectors
  private Collection mArtifactCollectors;
  // list of external variables
  private List<ExternalVariable> mExternalVars;
  
  // is the facet installed in the project?
  private Boolean mFacetInstalled;
  // are we forcibly disabled by client?
  private boolean mIsForceDisable;
  
  public FacesPlugin(WebAppPluginMetaData metaData, WebApp webApp) {
    super(metaData, webApp);
  }
  
  /**
   * Get the encapsulation of JSF-related information in web.xml
   * @return the FacesWebAppConfig object for this web app
   */
  public synchronized FacesWebAppConfig getFacesWebAppConfig() {
    return getFacesWebAppConfig(true);
  }
  
  /**
   * Internal version of getFacesWebAppConfig() whose value can be tested
   * even if not installed
   * @param checkEnabled TRUE to check if the plugin is enabled before returning config obj
   * @return the FacesWebAppConfig object for this web app
   */
  public synchronized FacesWebAppConfig getFacesWebAppConfig(boolean checkEnabled) {
    if (! checkEnabled)
      return new FacesWebAppConfig(this, false);
    if (mFacesWebAppConfig == null)
      mFacesWebAppConfig = new FacesWebAppConfig(this, true);
    
    return mFacesWebAppConfig;
  }
  
  /**
   * Get the compound Faces config for this web app
   * @return the compound Faces config for this web app
   */
  public synchronized CompoundFacesConfig getCompoundFacesConfig() {
    // Each URL is tracked before it is parsed, so a later edit still triggers fileChanged even if
    // the file could not be read this time.
    if (mCompoundFacesConfig == null) {
      List docList = new ArrayList();
      Collection configUrls = getFacesWebAppConfig().getConfigFileUrls();
      Iterator iter = configUrls.iterator();
      while (iter.hasNext()) {
        URL configUrl = (URL)iter.next();
        FileChangeNotifier.track(configUrl, this);
        Document doc = null;
        try {
          doc = DocumentFactory.createDocument(configUrl, getWebApp());
        } catch (DocumentException ex) {
        }
        // A file that fails to parse, or is not a faces-config document, is left out of both the
        // compound config and the hot deploy list.
        if (doc instanceof FacesConfigDoc) {
          docList.add(doc);
          // add the doc to hot deploy list
          WebApp.getRunManager().addToHotDeployList(getWebApp(), configUrl);
        }
      }  
      mCompoundFacesConfig = new CompoundFacesConfig(docList);
    }
    return mCompoundFacesConfig;
  }
  
  /**
   * configurationChanged drops every cache, so config and variables are rebuilt under the new
   * setting.
   */
  public void setForceDisable(boolean disable) {
    mIsForceDisable = disable;
    configurationChanged();
  }
  
  /**
   * The variables are built from the compound config's beans, so both must be cleared together.
   */
  private synchronized void invalidateCompoundConfig() {
    mCompoundFacesConfig = null;
    mExternalVars = null;
  }
  
  public void initPlugin() {
    JavaWebApp webApp = (JavaWebApp)getWebApp();
    // web.xml is tracked here so fileChanged can tell its URL apart from the faces-config URLs.
    FileChangeNotifier.track(webApp.getAppConfig().getDocumentUrl(), this);
     webApp.getProject().addProjectResourceChangeListener(this);
  }
  
  public boolean isEnabled() {
    // Force-disable is checked first and does not touch the cached facet result.
    if (mIsForceDisable)
      return false;
    if (mFacetInstalled == null) {
      mFacetInstalled = new Boolean(FacetUtil.isFacetInstalled(getWebApp().getProject(), FACET_ID));
    }
    return mFacetInstalled.booleanValue();
  }
  
  @Override
  public void configurationChanged() {
    // These caches chain: config validity reads isEnabled, the compound config reads the config
    // URLs, and the variables read the compound config, so all are cleared.
    mFacetInstalled = null;
    mFacesWebAppConfig = null;
    invalidateCompoundConfig();
    super.configurationChanged();
  }
  
  public String computeFacetVersion() {
    // Passes false so a version can be computed even when the facet is not installed.
    if (! getFacesWebAppConfig(false).isValid())
      return null;
    else
      // hard-wiring for now
      return "1.1";
  }
  
  public String mapUrlToDocType(URL url) {
    // An invalid config lists no URLs, so every URL then maps to null.
    if (getFacesWebAppConfig().getConfigFileUrls().contains(url))
      return "text/xml/faces-config";
    else 
      return null;
  }
  
  public PluginTagLibHandler getTagLibHandler() {
    if (mTagLibHandler == null) {
      mTagLibHandler = new FacesTagLibHandler(this);
    }
    return mTagLibHandler;
  }
  
  @Override
  public DocumentScriptingHandler[] getDocScriptingHandlers(String docType) {
    // docType must not be null.
    if (docType.equals("text/jsp"))
      return new DocumentScriptingHandler[] {
        new FacesScriptingHandler(getWebApp())
      };
    else
      return super.getDocScriptingHandlers(docType);
  }
  
  @Override
  public DocumentBinder getDocBinder(String docType) {
    if (docType.equals("text/jsp"))
      return new FacesBinder(getWebApp());
    else
      return super.getDocBinder(docType);
  }
  
  public Localizer getLocalizer(Document referrerDoc) {
    if (mLocalizer == null)
      mLocalizer = new FacesLocalizer(this);
    return mLocalizer;
  }
  
  @Override
  public DocumentValidator getDocValidator(String docType) {
    if (docType.equals("text/jsp"))
      return new FacesJSPValidator();
    else 
      return super.getDocValidator(docType);
  }
  
  public DocContentProvider getDocContentProvider() {
    return new FacesContentProvider();
  }
  
  /**
   * Get the list of artifact collectors
   */
  public Collection getArtifactCollectors() {
    // Built once; every caller gets the same collection.
    if (mArtifactCollectors == null) {
      mArtifactCollectors = new ArrayList(2);
      mArtifactCollectors.add(new FacesConfigCollector());
      mArtifactCollectors.add(new FacesJSPCollector());
    }
    return mArtifactCollectors;
  }
  
  /**
   * Get a list of external variables
   * @see com.m7.wide.webapp.ExternalVariable
   * @param document the document whose type decides whether bean variables apply
   * @return the external variables for the configured faces beans, or an empty list
   */
  public synchronized List<ExternalVariable> getExternalVars(Document document) {
    String docType = document.getMetaData().getDocumentType();
    // JSP and faces-config documents share one cached list; other types get an immutable empty
    // list.
    if (docType.equals("text/jsp") || docType.equals("text/xml/faces-config")) {
      if (mExternalVars == null) {
        // form an external var based on each bean declaration
        mExternalVars = new ArrayList<ExternalVariable>();
        List<FacesConfigBeanElem> beans = getCompoundFacesConfig().getConfigBeans();
        for (FacesConfigBeanElem bean : beans) {
          if (! ("none".equals(bean.getBeanScope())) )
            mExternalVars.add(new FacesExternalVariable(bean));
        }
      }
      return mExternalVars;
    } else
      return Collections.emptyList();
  }
  
  public Map getImplicitVars(String scriptId) {
    // Only "jsf-expression" scripts get implicit variables, and a new map is built on every call.
    if (! scriptId.equals("jsf-expression")) {
      return Collections.EMPTY_MAP;
    }
    // implicit variables by name
    Map ivs = new HashMap(11);
    // many are map types with similar names
    String mapType = Map.class.getName();
    addImplicitVar(ivs, "applicationScope", mapType);
    addImplicitVar(ivs, "cookie", mapType);
    addImplicitVar(ivs, "facesContext","javax.faces.context.FacesContext");
    addImplicitVar(ivs, "header", mapType);
    addImplicitVar(ivs, "headerValues", mapType);
    addImplicitVar(ivs, "initParam", mapType);
    addImplicitVar(ivs, "param", mapType);
    addImplicitVar(ivs, "paramValues", mapType);
    addImplicitVar(ivs, "requestScope", mapType);
    addImplicitVar(ivs, "sessionScope", mapType);
    addImplicitVar(ivs, "view", "javax.faces.component.UIViewRoot");
    return ivs;
  }
  
  private void addImplicitVar(Map ivs, String varName, String varType) {
    DataType dt = getWebApp().getDataType(varType, null);
    ivs.put(varName, new Variable(varName, dt, 4));
  }

  /*****  ChangeListener Interface ****/
  
  public synchronized void fileChanged(URL url, int changeKind) {
    // Only an exact URL match with web.xml counts as a web.xml change; any other tracked URL is
    // treated as a faces-config file.
    if (url.equals(((JavaWebApp)getWebApp()).getAppConfig().getDocumentUrl())) {
      // web.xml has changed, so re-generate faces config
      // we take this chance to recompute the FacesWebAppConfig
      // which depends on web.xml
      mFacesWebAppConfig = null;
      // This branch fires no project event.
      invalidateCompoundConfig();
    } else {
      invalidateCompoundConfig();
      
      // a faces config doc has changed, so notify the project
      // by firing an external variable event
      WebProject project = getWebApp().getProject();
      ProjectExternalVarEvent event = new ProjectExternalVarEvent(null, project);
      project.fireResouceChangeEvent(event);
    }
  }
  
  /**** ProjectResourceChangeListener Interface ****/
  
  public synchronized void resourceChanged(ProjectResourceChangeEvent event) {
    // Until the variables are built there is nothing to update; they will pick up current types
    // when built.
    if (mExternalVars == null || ! event.isTypeChange())
      return;
    String className = event.getType().getTypeName();
    if (className == null || (className.length() == 0))
      return;
    int n = mExternalVars.size();
    for (int i = 0; i < n; i++) {
      // The cast holds because getExternalVars only adds FacesExternalVariable instances.
      FacesExternalVariable var = (FacesExternalVariable)mExternalVars.get(i);
      var.checkTypeChange(className);
    }
  }
  
  /**** WebAppPlugin Interface ****/
  
  
  public synchronized void preFullBuild() {
    // Only the variables are dropped; the compound config stays cached.
    mExternalVars = null;
  }

  // we don't need these
  
  public void startBatchModifications() {    
  }
  
  public void endBacthModifications() {   
  }
  
}
