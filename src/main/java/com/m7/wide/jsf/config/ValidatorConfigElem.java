/*
 * Reads the id, class, display name and description of a validator tag and, during collection,
 * defines a validator artifact under the faces-config artifact from the manager's "faces.config"
 * context property. The artifact location covers the whole element, and a validator class text
 * adds a type reference to that class.
 */
package com.m7.wide.jsf.config;

import com.m7.util.UrlUtil;
import com.m7.wide.jsf.config.artifacts.FacesConfigArtifact;
import com.m7.wide.jsf.config.artifacts.ValidatorArtifact;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.TypeArtifactRef;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;

import java.io.File;

public class ValidatorConfigElem extends com.m7.wide.mldoc.TagElem {
	public static final String TAG_NAME = "validator";
	
  public ValidatorConfigElem(Document doc) {
    super(doc);
  }
  public String getValidatorId() {
    return ElementUtil.getTagText("validator-id", this);
  }

  public String getValidatorClass() {
    return ElementUtil.getTagText("validator-class", this);
  }


  public String getDisplayName() {
    return ElementUtil.getTagText("display-name", this);
  }

  public String getDescription() {
    return ElementUtil.getTagText("description", this);
  }

public void collectArtifacts(IArtifactCollectionMgr mgr)
{
	super.collectArtifacts(mgr);
	File docFile = UrlUtil.getUrlFile(getDocument().getDocumentUrl());
	String validatorId = getValidatorId();
	String validatorClass = getValidatorClass();
	// The id names the artifact, so a validator without one is skipped, class reference included.
	if (validatorId == null)
		return;

	FacesConfigArtifact configArtifact =
		(FacesConfigArtifact) mgr.getContextProperty("faces.config");
	// Collection expects the faces-config artifact to be in the manager's context first.
	assert(configArtifact != null);

	ValidatorArtifact validatorArtifact =
		new ValidatorArtifact(validatorId, configArtifact, docFile);
	// The artifact's location is the whole validator element rather than its id tag.
	validatorArtifact.setLocation(getModelOffset(), getModelLength());
	mgr.addDefinedArtifact(validatorArtifact);
	// The class reference is located at the validator-class tag and resolved against the project
	// artifact.
	if (validatorClass != null) {
		TagElem validatorClassElem = ElementIteratorUtil
				.getFirstTag("validator-class", this);
		TypeArtifactRef ref = new TypeArtifactRef(mgr.getProjectArtifact(),
				validatorClass);
		mgr.addReferencedArtifact(validatorArtifact, ref, true,
				validatorClassElem, null, (byte) 16);
	}
	
}

}
