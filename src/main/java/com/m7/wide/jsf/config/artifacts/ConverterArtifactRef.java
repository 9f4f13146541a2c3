/*
 * Addresses a converter by its ID under a faces-config reference and re-creates the artifact on
 * demand.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.WebProject;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;

public class ConverterArtifactRef extends ArtifactRef {

	public ConverterArtifactRef(String converterId, FacesConfigArtifactRef owner) {
		super(owner.getRoot(), ConverterArtifact.TYPE_ID, owner, converterId);
	}

	public IArtifact createArtifact(IArtifact root, WebProject project, boolean isInWebApp) {
		assert root instanceof FacesConfigArtifact;
		// The re-created converter gets a null definition file; project and isInWebApp go unused.
		return new ConverterArtifact(getName(), (FacesConfigArtifact)root, null);
	}

}
