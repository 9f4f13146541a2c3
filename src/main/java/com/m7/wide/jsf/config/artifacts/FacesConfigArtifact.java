/*
 * Models the faces-config node under a web-app artifact, named by its type ID and created without
 * a definition file; it has no source location, and getRef rebuilds a reference from the owning
 * web app alone.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.Location;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.project.artifact.Artifact;
import com.m7.wide.project.artifact.ArtifactDefinition;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.WebAppArtifact;

public class FacesConfigArtifact extends Artifact {

	private static final long serialVersionUID = 1L;
	private static ArtifactDefinition artifactDefinition;

	public static final String TYPE_ID = "faces-config";
	public static final String LABEL_KEY = TYPE_ID + ".label";
	public static final String ICON_KEY = TYPE_ID + ".icon";

	public FacesConfigArtifact() {
	}

	public FacesConfigArtifact(WebAppArtifact owner) {
		super(TYPE_ID, false, owner, null, owner.getProject(), true);
	}

	public String getDisplayName() {
		// Reads the label from the bundle on every call rather than from the cached definition.
		return JSFResourceUtil.getInstance().getMessage(ResourceKeys.configBaseName(), FacesConfigArtifact.LABEL_KEY);
	}
	
	public Location getLocation() {
		// Callers of getLocation must handle null for this artifact.
		return null;
	}

	public ArtifactDefinition getArtifactDefinition() {
		if (artifactDefinition == null) {
			artifactDefinition = FacesArtifactUtil.getArtifactDefinition(FacesConfigArtifact.TYPE_ID, LABEL_KEY, ICON_KEY);
		}
		return artifactDefinition;
	}

	public ArtifactRef getRef() {
		WebAppArtifact owner = (WebAppArtifact)getOwner();
		return new FacesConfigArtifactRef(owner);
	}
}
