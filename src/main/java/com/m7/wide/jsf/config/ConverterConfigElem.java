/*
 * Wraps a faces-config converter element and reads its child tag texts, plus a name that prefers
 * converter-id over converter-for-class. During artifact collection it registers a converter
 * artifact under that name and, when converter-class is present, a reference to that type. The
 * manager must already hold a faces.config context property.
 */
package com.m7.wide.jsf.config;

import com.m7.util.UrlUtil;
import com.m7.wide.jsf.config.artifacts.ConverterArtifact;
import com.m7.wide.jsf.config.artifacts.FacesConfigArtifact;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.TypeArtifactRef;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;

import java.io.File;

public class ConverterConfigElem extends TagElem {

  public static final String TAG_NAME = "converter";
  
  public ConverterConfigElem(Document doc) {
    super(doc);
  }

  public String getConverterId() {
    return ElementUtil.getTagText("converter-id", this);
  }
  
  public String getConverterForClass() {
    return ElementUtil.getTagText("converter-for-class", this);
  }
  
  public String getConverterClass() {
    return ElementUtil.getTagText("converter-class", this);
  }

  public String getDisplayName() {
    return ElementUtil.getTagText("display-name", this);
  }

  public String getDescription() {
    return ElementUtil.getTagText("description", this);
  }
  
  public String getName() {
    String converterId = getConverterId();
    String converterForClass = getConverterForClass();
    // An empty converter-id counts as absent: an id of "" with for-class "java.util.Date" yields
    // "java.util.Date". When both are missing the result is null.
    if (converterId != null && converterId.length()>0)
      return converterId;
    return converterForClass;
  }
  
  @Override
  public void collectArtifacts(IArtifactCollectionMgr mgr) {
    super.collectArtifacts(mgr);    
    File docFile = UrlUtil.getUrlFile(getDocument().getDocumentUrl()); 
    String converterClass = getConverterClass();
    String converterName = this.getName();
    // With neither an id nor a for-class there is no name to register, so nothing is added beyond
    // the base collection.
    if (converterName == null)
      return;
    FacesConfigArtifact facesConfigArtifact = (FacesConfigArtifact) mgr.getContextProperty("faces.config");
    assert facesConfigArtifact != null;
    ConverterArtifact converterArtifact = new ConverterArtifact(converterName, facesConfigArtifact, docFile);      
    converterArtifact.setLocation(getModelOffset(), getModelLength());
    mgr.addDefinedArtifact(converterArtifact);    
    // Unlike ComponentConfigElem, the reference is anchored on this element, and the child tag
    // name is passed separately.
    if (converterClass != null)
      mgr.addReferencedArtifact(converterArtifact, 
                                new TypeArtifactRef(mgr.getProjectArtifact(), converterClass),
                                true, this, "converter-class", (byte) 16);
  }
}
