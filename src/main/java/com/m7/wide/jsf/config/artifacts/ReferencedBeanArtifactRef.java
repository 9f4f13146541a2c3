/*
 * Ref naming a referenced bean under a faces-config ref and sharing its root. createArtifact
 * rebuilds the bean with a null class name and no definition file.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.WebProject;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;

public class ReferencedBeanArtifactRef extends ArtifactRef {
    public ReferencedBeanArtifactRef(String name, FacesConfigArtifactRef facesConfigArtifactRef) {
        super(facesConfigArtifactRef.getRoot(), ReferencedBeanArtifact.TYPE_ID, facesConfigArtifactRef, name);
    }

    public IArtifact createArtifact(IArtifact owner, WebProject project, boolean isInWebApp) {
        assert owner instanceof FacesConfigArtifact;
        // The owner must be a FacesConfigArtifact or the assertion, when enabled, fails before the
        // cast.
        return new ReferencedBeanArtifact(getName(), null, (FacesConfigArtifact) owner, null);
    }

}
