/*
 * Ref naming a managed bean under a faces-config ref and sharing that ref's root. createArtifact
 * rebuilds a ManagedBeanArtifact from the name alone.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.WebProject;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;

public class ManagedBeanArtifactRef extends ArtifactRef {
    public ManagedBeanArtifactRef(String name, FacesConfigArtifactRef facesConfigArtifactRef) {
        super(facesConfigArtifactRef.getRoot(), ManagedBeanArtifact.TYPE_ID, facesConfigArtifactRef, name);
    }

    public IArtifact createArtifact(IArtifact owner, WebProject project, boolean isInWebApp) {
        assert owner instanceof FacesConfigArtifact;
        // The class name and definition file are null, so the rebuilt bean carries no class until
        // set otherwise.
        return new ManagedBeanArtifact(getName(), null, (FacesConfigArtifact) owner, null);
    }
}
