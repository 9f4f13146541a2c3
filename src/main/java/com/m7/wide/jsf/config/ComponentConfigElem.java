/*
 * Wraps a faces-config component element and reads the text of its child tags. During artifact
 * collection it registers a component artifact named by its component-type and, when
 * component-class is present, a reference to that Java type. collectArtifacts needs the collection
 * manager to hold a faces.config context property before it is called.
 */
package com.m7.wide.jsf.config;

import com.m7.util.UrlUtil;
import com.m7.wide.jsf.config.artifacts.ComponentArtifact;
import com.m7.wide.jsf.config.artifacts.FacesConfigArtifact;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.TypeArtifactRef;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;

import java.io.File;

public class ComponentConfigElem extends TagElem {

  public static final String TAG_NAME = "component";
  
  public ComponentConfigElem(Document doc) {
    super(doc);
  }

  public String getComponentType() {
    return ElementUtil.getTagText("component-type", this);
  }
  
  public String getComponentClass() {
    return ElementUtil.getTagText("component-class", this);
  }

  public String getDisplayName() {
    return ElementUtil.getTagText("display-name", this);
  }

  public String getDescription() {
    return ElementUtil.getTagText("description", this);
  }
  
  @Override
  public void collectArtifacts(IArtifactCollectionMgr mgr) {
    super.collectArtifacts(mgr);    
    File docFile = UrlUtil.getUrlFile(getDocument().getDocumentUrl()); 
    String componentType = this.getComponentType();
    String componentClass = this.getComponentClass();
    // A component without component-type defines nothing, so no artifact is added. This check runs
    // after the base collection, so the base collection still happens.
    if (componentType == null)
      return;
    FacesConfigArtifact facesConfigArtifact = (FacesConfigArtifact) mgr.getContextProperty("faces.config");
    assert facesConfigArtifact != null;
    ComponentArtifact componentArtifact = new ComponentArtifact(componentType, facesConfigArtifact, docFile);
    // The artifact's location covers this whole component element in the model.
    componentArtifact.setLocation(getModelOffset(), getModelLength());
    mgr.addDefinedArtifact(componentArtifact);    
    // The type reference is anchored on the component-class child tag, not on the component
    // element.
    if (componentClass != null) {
      TagElem componentClassElem =
        ElementIteratorUtil.getFirstTag("component-class", this);
      mgr.addReferencedArtifact(componentArtifact, 
                                new TypeArtifactRef(mgr.getProjectArtifact(), componentClass),
                                true, componentClassElem, null, (byte) 16);
    }
  }
    
}
