/*
 * Addresses an action outcome by name beneath a navigation case reference, sharing that
 * reference's root.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.WebProject;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;

public class ActionOutcomeArtifactRef extends ArtifactRef {

	public ActionOutcomeArtifactRef(String name, NavigationCaseArtifactRef owner) {
		super(owner.getRoot(), ActionOutcomeArtifact.TYPE_ID, owner, name);
	}

	public IArtifact createArtifact(IArtifact root, WebProject project, boolean isInWebApp) {
		// The root argument must be the owning navigation case itself; project and isInWebApp go
		// unused.
		assert root instanceof NavigationCaseArtifact;
		return new ActionOutcomeArtifact(getName(), (NavigationCaseArtifact)root);
	}

}
