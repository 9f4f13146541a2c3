package com.m7.wide.jsf.config.artifacts;

import com.m7.util.ObjectUtil;
import com.m7.wide.project.artifact.ArtifactDefinition;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.ContentComparable;
import com.m7.wide.project.artifact.ElementArtifact;
import com.m7.wide.project.artifact.IArtifact;

import java.io.File;

/**
 * The ValidatorArtifact represents one validator-id.
 * 
 */
public class ValidatorArtifact extends ElementArtifact implements ContentComparable {

    private static final long serialVersionUID = 1L;

    private String mValidatorId; // validator-id
    private static ArtifactDefinition artifactDefinition;

    public static final String TYPE_ID = "validator";
    public static final String LABEL_KEY = "validator.label";   
    public static final String ICON_KEY = "validator.icon";
    
    public ValidatorArtifact() {
    }
    
    /**
     * The validator id doubles as the artifact name, and the project comes from the parent, so
     * validatorArtifactParent must not be null.
     */
    public ValidatorArtifact(String validatorId, FacesConfigArtifact validatorArtifactParent, File defFile) {
        super(validatorId, false, validatorArtifactParent, defFile,
        		validatorArtifactParent.getProject());
        mValidatorId = validatorId;
    }
    
    /**
     * Return true if the ValidatorArtifact has the same contents as other
     */
    public boolean sameContent(IArtifact other) {
        // Callers pass a validator with the same name. Assertions run only with -ea; without them
        // a different type fails at the cast below.
        assert other instanceof ValidatorArtifact;
        assert other.getName().equals(getName());
        return ObjectUtil.equalObjects(mValidatorId, ((ValidatorArtifact) other).mValidatorId);
    }
 
    /**
     * Returns the artifact definition for this type of artifact.
     */
    public ArtifactDefinition getArtifactDefinition() {
        // One definition is shared by all validators and is built on first use.
        if (artifactDefinition == null)
            artifactDefinition = FacesArtifactUtil
                    .getArtifactDefinition(TYPE_ID, LABEL_KEY, ICON_KEY);
        return artifactDefinition;
    }
    
    /**
     * Return a ref object that points to this artifact.
     */
    public ArtifactRef getRef() {
        // Build the ref on top of the owning faces-config ref.
        FacesConfigArtifact fca = (FacesConfigArtifact) getOwner();
        // The owner must be a FacesConfigArtifact whose ref is a FacesConfigArtifactRef, or these
        // casts throw ClassCastException.
        return new ValidatorArtifactRef(getName(), (FacesConfigArtifactRef) fca.getRef());
    }
}
