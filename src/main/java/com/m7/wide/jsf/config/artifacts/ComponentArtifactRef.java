/*
 * Addresses a component by name under a faces-config reference and re-creates it on demand.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.WebProject;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;

public class ComponentArtifactRef extends ArtifactRef {

	public ComponentArtifactRef(String name, FacesConfigArtifactRef owner) {
		super(owner.getRoot(), ComponentArtifact.TYPE_ID, owner, name);
	}

	public IArtifact createArtifact(IArtifact root, WebProject project, boolean isInWebApp) {
		assert root instanceof FacesConfigArtifact;
		// The re-created artifact gets no definition file; project and isInWebApp go unused.
		return new ComponentArtifact(getName(), (FacesConfigArtifact)root, null);
	}

}
