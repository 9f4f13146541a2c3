/*
 * Models a converter declared in a faces-config file, identified by its converter ID, as a child
 * of a FacesConfigArtifact; sameContent compares the stored IDs, and getRef chains the ID onto the
 * config's reference so ConverterArtifactRef can re-create the artifact.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.util.ObjectUtil;
import com.m7.wide.project.artifact.ArtifactDefinition;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.ContentComparable;
import com.m7.wide.project.artifact.ElementArtifact;
import com.m7.wide.project.artifact.IArtifact;

import java.io.File;

public class ConverterArtifact extends ElementArtifact implements ContentComparable {

	private static final long serialVersionUID = 1L;
	private String mConverterId;
	/**
	 * Built on the first getArtifactDefinition call and shared by all instances.
	 */
	private static ArtifactDefinition artifactDefinition;

	public static final String TYPE_ID = "converter";
	public static final String LABEL_KEY = TYPE_ID + ".label";
	public static final String ICON_KEY = TYPE_ID + ".icon";

	public ConverterArtifact() {
	}
	
	public ConverterArtifact(String converterId, FacesConfigArtifact owner, File definitionFile) {
		super(converterId, false, owner, definitionFile, owner.getProject());
		// Name and converter ID hold the same string; the no-argument constructor leaves the ID
		// null.
		mConverterId = converterId;
	}

	public boolean sameContent(IArtifact other) {
		assert other instanceof ConverterArtifact;
		assert other.getName().equals(getName());
		return ObjectUtil.equalObjects(mConverterId, ((ConverterArtifact)other).mConverterId);
	}
	
	public ArtifactDefinition getArtifactDefinition() {
		if (artifactDefinition == null) {
			artifactDefinition = FacesArtifactUtil.getArtifactDefinition(TYPE_ID, LABEL_KEY, ICON_KEY);
		}
		return artifactDefinition;
	}

	public ArtifactRef getRef() {
		// Fails with ClassCastException if the owner is not a FacesConfigArtifact.
		FacesConfigArtifact owner = (FacesConfigArtifact)getOwner();
		return new ConverterArtifactRef(getName(), (FacesConfigArtifactRef)owner.getRef());
	}
}
