/*
 * Presents a JSF config bean declaration as an external variable of the web app, taking its type
 * from the bean's class and its scope from the bean's scope string. The constructor fixes name,
 * type and scope once. The getters give a localized title and group label, the bean's description
 * and an implicit definition marker on the bean element. collectArtifacts records a reference to
 * the bean inside the faces config artifact, then lets the superclass collect its own.
 */
package com.m7.wide.jsf;

import com.m7.wide.Marker;
import com.m7.wide.doceditor.marker.ElemMarker;
import com.m7.wide.jsf.config.FacesConfigBeanElem;
import com.m7.wide.jsf.config.ManagedBeanElem;
import com.m7.wide.jsf.config.artifacts.FacesConfigCollector;
import com.m7.wide.jsf.config.artifacts.ManagedBeanArtifactRef;
import com.m7.wide.jsf.config.artifacts.ReferencedBeanArtifactRef;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ExternalVariable;

public class FacesExternalVariable extends ExternalVariable {
  private FacesConfigBeanElem mBean;
  /**
   * Shared by all instances and filled on the first getGroupLabel call, so the bundle lookup
   * happens once per class.
   */
  private static String sBeansGroupLabel;
  
  public FacesExternalVariable(FacesConfigBeanElem facesBean) {
    super(facesBean.getBeanName(), null, 2);
    mBean = facesBean;
    // set the data type
    String className = facesBean.getBeanClass();
    DataType dt = facesBean.getDocument().getWebApp().getDataType(className, null);
    setType(dt);
    // set the scope: request = 2, application = 4, anything else = 3 (session)
    String scopeStr = facesBean.getBeanScope();
    // Beans with scope "none" are not expected here; the check only runs when assertions are
    // enabled.
    assert ! "none".equals(scopeStr);
    // Any unmatched value falls to 3; for example "session", a typo or null all give session
    // scope.
    int scope;
    if ("request".equals(scopeStr))
      scope = 2;
    else if ("application".equals(scopeStr))
      scope = 4;
    else
      scope = 3;
    setScope(scope);
  }
  /**
   * Localized title of the variable, depending on whether the bean is managed or referenced
   */
  public String getTitle() {
    String rsrcKey;
    // Any bean that is not a ManagedBeanElem gets the referenced-bean title.
    if (mBean instanceof ManagedBeanElem) {
      rsrcKey = "managedBean";
    } else {
      rsrcKey = "referencedBean";
    }
    return JSFResourceUtil.getInstance().getMessage(ResourceKeys.baseName(),rsrcKey);
  }

  public String getGroupLabel() {
    if (sBeansGroupLabel == null) {
      sBeansGroupLabel =
        JSFResourceUtil.getInstance().getMessage(ResourceKeys.baseName(),"xvars.jsfBeans");
    }
    return sBeansGroupLabel;
  }
  public String getDescription() {
    return mBean.getDescription();
  }
  public Marker[] getDefinitionMarkers() {
    return new Marker[] { new ElemMarker(mBean) };
  }
  public boolean areDefinitionMarkersImplicit() {
    return true;
  }
  
  @Override
  public void collectArtifacts(IArtifactCollectionMgr mgr, IArtifact src, DocumentElement docElem) {
    String beanName = mBean.getBeanName();
    // Without a name no reference can be built, so the superclass's collection is skipped too.
    if (beanName == null)
      return;
    
    ArtifactRef ref;
    if (mBean instanceof ManagedBeanElem) {
      ref = new ManagedBeanArtifactRef(beanName, FacesConfigCollector.getFacesConfigArtifactRef(mgr));
    } else { // must be referenced bean
      ref = new ReferencedBeanArtifactRef(beanName, FacesConfigCollector.getFacesConfigArtifactRef(mgr));
    }
    
    mgr.addReferencedArtifact(src, ref, true, 
                       docElem, null, (byte) 1);
    
    super.collectArtifacts(mgr,src,docElem);
    
  } 
}
