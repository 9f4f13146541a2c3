/*
 * References the faces-config node by its type ID, with the web app as root and no parent
 * reference.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.WebProject;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.WebAppArtifact;

public class FacesConfigArtifactRef extends ArtifactRef {

	public FacesConfigArtifactRef(WebAppArtifact owner) {
		super(owner, FacesConfigArtifact.TYPE_ID, null, FacesConfigArtifact.TYPE_ID);
	}

	public IArtifact createArtifact(IArtifact root, WebProject project, boolean isInWebApp) {
		assert root instanceof WebAppArtifact;
		// Each call builds a fresh artifact under the given web app.
		return new FacesConfigArtifact((WebAppArtifact)root);
	}

}
