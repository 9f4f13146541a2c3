package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.WebProject;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;

/**
 * The ArtifactRef object points to a ValidatorArtifact.
 * 
 */
public class ValidatorArtifactRef extends ArtifactRef {
    /**
     * Creates a new ValidatorArtifactRef.
     */
    public ValidatorArtifactRef(String validatorId, FacesConfigArtifactRef facesConfigArtifactRef) {
        // The ref shares the faces-config ref's root and nests under it, keyed by the validator
        // id.
        super(facesConfigArtifactRef.getRoot(), 
        		ValidatorArtifact.TYPE_ID, facesConfigArtifactRef, validatorId);
    }
    
    /**
     * Create a new ValidatorArtifact.  The owner is expected to be a FacesConfigArtifact.
     */ 
    public IArtifact createArtifact(IArtifact owner, WebProject project, boolean isInWebApp) {
        // The owner must be a FacesConfigArtifact, or the cast below throws when assertions are
        // off.
        assert owner instanceof FacesConfigArtifact;
        
        // The new artifact gets no definition file.
        return new ValidatorArtifact(getName(), (FacesConfigArtifact)owner, null);
    }
}
