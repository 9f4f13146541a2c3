/*
 * Models a component declared in a faces-config file as a child of a FacesConfigArtifact, holding
 * its component type; sameContent compares that type, and getRef chains the name onto the config's
 * reference so ComponentArtifactRef can re-create the artifact.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.util.ObjectUtil;
import com.m7.wide.project.artifact.ArtifactDefinition;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.ContentComparable;
import com.m7.wide.project.artifact.ElementArtifact;
import com.m7.wide.project.artifact.IArtifact;

import java.io.File;

public class ComponentArtifact extends ElementArtifact implements ContentComparable {

	private static final long serialVersionUID = 1L;
	private String mComponentType;
	/**
	 * Built on the first getArtifactDefinition call and shared by all instances.
	 */
	private static ArtifactDefinition artifactDefinition;

	public static final String TYPE_ID = "component";
	public static final String LABEL_KEY = TYPE_ID + ".label";
	public static final String ICON_KEY = TYPE_ID + ".icon";

	public ComponentArtifact() {
	}
	
	public ComponentArtifact(String name, FacesConfigArtifact owner, File definitionFile) {
		super(name, false, owner, definitionFile, owner.getProject());
		// The component type is the name itself, so the no-argument constructor leaves it null.
		mComponentType = name;
	}

	public boolean sameContent(IArtifact other) {
		assert other instanceof ComponentArtifact;
		assert other.getName().equals(getName());
		return ObjectUtil.equalObjects(mComponentType, ((ComponentArtifact)other).mComponentType);
	}
	
	public ArtifactDefinition getArtifactDefinition() {
		if (artifactDefinition == null) {
			artifactDefinition = FacesArtifactUtil.getArtifactDefinition(TYPE_ID, LABEL_KEY, ICON_KEY);
		}
		return artifactDefinition;
	}

	public ArtifactRef getRef() {
		FacesConfigArtifact owner = (FacesConfigArtifact)getOwner();
		// Fails with ClassCastException if the owner is not a FacesConfigArtifact.
		return new ComponentArtifactRef(getName(), (FacesConfigArtifactRef)owner.getRef());
	}
}
