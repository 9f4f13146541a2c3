/*
 * Reads the id, class, display name and description of a render-kit tag and, during collection,
 * defines a render-kit artifact under the faces-config artifact from the manager's "faces.config"
 * context property. The artifact location covers the whole element, and a render-kit class text
 * adds a type reference to that class.
 */
package com.m7.wide.jsf.config;

import com.m7.util.UrlUtil;
import com.m7.wide.jsf.config.artifacts.FacesConfigArtifact;
import com.m7.wide.jsf.config.artifacts.RenderKitArtifact;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.TypeArtifactRef;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;

import java.io.File;

public class RenderKitConfigElem extends com.m7.wide.mldoc.TagElem {
	public static final String TAG_NAME = "render-kit";
	
  public RenderKitConfigElem(Document doc) {
    super(doc);
  }
  public String getRenderKitId() {
    return ElementUtil.getTagText("render-kit-id", this);
  }

  public String getRenderKitClass() {
    return ElementUtil.getTagText("render-kit-class", this);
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
	String renderKitId = getRenderKitId();
	String renderKitClass = getRenderKitClass();
	// The id names the artifact, so a render kit without one is skipped entirely, class reference
	// included.
	if (renderKitId == null)
		return;

	FacesConfigArtifact configArtifact =
		(FacesConfigArtifact) mgr.getContextProperty("faces.config");
	// Collection expects the faces-config artifact to be in the manager's context first.
	assert(configArtifact != null);

	RenderKitArtifact renderKitArtifact =
		new RenderKitArtifact(renderKitId, configArtifact, docFile);
	// The defined artifact covers the whole render-kit element, not just its id tag.
	renderKitArtifact.setLocation(getModelOffset(), getModelLength());
	mgr.addDefinedArtifact(renderKitArtifact);
	// The class reference is located at the render-kit-class tag, resolved against the project
	// artifact.
	if (renderKitClass != null) {
		TagElem renderKitClassElem = ElementIteratorUtil
				.getFirstTag("render-kit-class", this);
		TypeArtifactRef ref = new TypeArtifactRef(mgr.getProjectArtifact(),
				renderKitClass);
		mgr.addReferencedArtifact(renderKitArtifact, ref, true,
				renderKitClassElem, null, (byte) 16);
	}
	
}

}
