/*
 * Describes a referenced-bean tag and turns it into a referenced-bean artifact under the
 * faces-config artifact held in the manager's "faces.config" context property. The artifact spans
 * the whole element, and a named bean class adds a type reference located at the class tag.
 */
package com.m7.wide.jsf.config;

import com.m7.util.UrlUtil;
import com.m7.wide.jsf.config.artifacts.FacesConfigArtifact;
import com.m7.wide.jsf.config.artifacts.ReferencedBeanArtifact;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.TypeArtifactRef;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;

import java.io.File;

public class ReferencedBeanElem extends FacesConfigBeanElem {
	public static final String TAG_NAME = "referenced-bean";

  public ReferencedBeanElem(Document doc) {
    super(doc);
  }

  public String getBeanName() {
    return ElementUtil.getTagText("referenced-bean-name", this);
  }

  public String getBeanClass() {
    return ElementUtil.getTagText("referenced-bean-class", this);
  }

  /**
   * Always reports "session"; no scope is read from the tag.
   */
  public String getBeanScope() {
    return "session";
  }

public void collectArtifacts(IArtifactCollectionMgr mgr)
{
	super.collectArtifacts(mgr);
	File docFile = UrlUtil.getUrlFile(getDocument().getDocumentUrl());
	String beanName = getBeanName();
	// A bean without a name defines no artifact and no class reference.
	if (beanName == null)
		return;
	String beanClass = getBeanClass();

	FacesConfigArtifact configArtifact =
		(FacesConfigArtifact) mgr.getContextProperty("faces.config");
	// The manager must have the faces-config artifact set as a context property before beans are
	// collected.
	assert(configArtifact != null);

	ReferencedBeanArtifact referencedBeanArtifact =
		new ReferencedBeanArtifact(beanName, beanClass, configArtifact, docFile);
	referencedBeanArtifact.setLocation(getModelOffset(), getModelLength());
	mgr.addDefinedArtifact(referencedBeanArtifact);
	// The type reference is resolved against the project artifact and located at the first
	// referenced-bean-class tag.
	if (beanClass != null) {
		TagElem referencedBeanClassElem = ElementIteratorUtil
				.getFirstTag("referenced-bean-class", this);
		TypeArtifactRef ref = new TypeArtifactRef(mgr.getProjectArtifact(),
				beanClass);
		mgr.addReferencedArtifact(referencedBeanArtifact, ref, true,
				referencedBeanClassElem, null, (byte) 16);
	}
	
}

}
