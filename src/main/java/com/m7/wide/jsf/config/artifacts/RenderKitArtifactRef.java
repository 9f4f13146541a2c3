/*
 * Ref naming a render kit by id under a faces-config ref and sharing its root. createArtifact
 * rebuilds the kit from that id with a null definition file.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.WebProject;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;

public class RenderKitArtifactRef extends ArtifactRef {
    public RenderKitArtifactRef(String renderKitId, FacesConfigArtifactRef facesConfigArtifactRef) {
        super(facesConfigArtifactRef.getRoot(), RenderKitArtifact.TYPE_ID, facesConfigArtifactRef, renderKitId);
    }

    public IArtifact createArtifact(IArtifact owner, WebProject project, boolean isInWebApp) {
        assert owner instanceof FacesConfigArtifact;
        return new RenderKitArtifact(getName(), (FacesConfigArtifact) owner, null);
    }
}
