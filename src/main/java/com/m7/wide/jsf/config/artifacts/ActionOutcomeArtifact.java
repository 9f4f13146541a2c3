/*
 * Models an action outcome under a navigation case, identified by its name alone: sameContent
 * accepts any outcome once the asserted type and name checks pass, and getRef chains the outcome
 * name onto the owning case's reference so ActionOutcomeArtifactRef can re-create the outcome
 * later.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.artifact.ArtifactDefinition;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.ContentComparable;
import com.m7.wide.project.artifact.ElementArtifact;
import com.m7.wide.project.artifact.IArtifact;

public class ActionOutcomeArtifact extends ElementArtifact implements ContentComparable {

	private static final long serialVersionUID = 1L;
	/**
	 * Built lazily by getArtifactDefinition and then shared by every instance of this class.
	 */
	private static ArtifactDefinition artifactDefinition;

	public static final String TYPE_ID = "action-outcome";
	public static final String LABEL_KEY = TYPE_ID + ".label";
	public static final String ICON_KEY = TYPE_ID + ".icon";

	public ActionOutcomeArtifact() {
	}
	
	public ActionOutcomeArtifact(String name, NavigationCaseArtifact owner) {
		// Definition file and project are taken from the owning case, so owner must be non-null.
		super(name, false, owner, owner.getDefinitionFile(), owner.getProject());
	}

	public boolean isFuzzy() {
		return true;
	}
	
	public boolean sameContent(IArtifact other) {
		assert other instanceof ActionOutcomeArtifact;
		assert other.getName().equals(getName());
		return true;
	}
	
	public ArtifactDefinition getArtifactDefinition() {
		if (artifactDefinition == null) {
			artifactDefinition = FacesArtifactUtil.getArtifactDefinition(TYPE_ID, LABEL_KEY, ICON_KEY);
		}
		return artifactDefinition;
	}

	public ArtifactRef getRef() {
		NavigationCaseArtifact owner = (NavigationCaseArtifact)getOwner();
		return new ActionOutcomeArtifactRef(getName(), (NavigationCaseArtifactRef)owner.getRef());
	}
}
