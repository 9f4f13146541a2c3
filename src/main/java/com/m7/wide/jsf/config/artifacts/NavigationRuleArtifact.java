/*
 * Artifact for a navigation rule owned by a FacesConfigArtifact. It uses its from-view id as its
 * name and also keeps it in a field. sameContent compares those view ids, and rules are always
 * fuzzy. getRef builds a NavigationRuleArtifactRef under the owner's ref, whose createArtifact
 * rebuilds the rule with no definition file.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.util.ObjectUtil;
import com.m7.wide.project.artifact.ArtifactDefinition;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.ContentComparable;
import com.m7.wide.project.artifact.ElementArtifact;
import com.m7.wide.project.artifact.IArtifact;

import java.io.File;

public class NavigationRuleArtifact extends ElementArtifact implements ContentComparable {
    private static final long serialVersionUID = 1;
    /**
     * Same value as the name for artifacts built with the three-argument constructor; null for the
     * no-argument constructor.
     */
    private String mFromViewId;

    public final static String TYPE_ID = "navigation-rule";
    public final static String LABEL_KEY = "navigation-rule.label";
    public final static String ICON_KEY = "navigation-rule.icon";

    /**
     * Shared by every instance and built on the first getArtifactDefinition call, then reused.
     */
    private static ArtifactDefinition artifactDefinition = null;

    public NavigationRuleArtifact() {
    }

    public NavigationRuleArtifact(String fromViewId, FacesConfigArtifact facesConfigArtifact, File defFile) {
        // The project comes from the owning faces-config artifact, which must not be null.
        super(fromViewId, false, facesConfigArtifact, defFile, facesConfigArtifact.getProject());
        mFromViewId = fromViewId;
    }

    /**
     * @see ContentComparable#sameContent
     */
    public boolean sameContent(IArtifact artifact) {
        assert artifact instanceof NavigationRuleArtifact;
        assert artifact.getName().equals(getName());
        // Equality is decided by ObjectUtil.equalObjects on the stored view ids alone.
        return ObjectUtil.equalObjects(mFromViewId, ((NavigationRuleArtifact) artifact).mFromViewId);
    }

    /**
     * Navigation rules are always fuzzy artifacts.
     * 
     * @see IArtifact#isFuzzy
     */
    public boolean isFuzzy() {
        return true;
    }

    /**
     * @see IArtifact#getArtifactDefinition
     */
    public ArtifactDefinition getArtifactDefinition() {
        if (artifactDefinition == null) {
            artifactDefinition = FacesArtifactUtil.getArtifactDefinition(TYPE_ID, LABEL_KEY, ICON_KEY);
        }
        return artifactDefinition;
    }

    /**
     * @see IArtifact#getRef
     */
    public ArtifactRef getRef() {
        // The owner must be a FacesConfigArtifact whose ref is a FacesConfigArtifactRef.
        FacesConfigArtifact configArtifact = (FacesConfigArtifact) getOwner();
        return new NavigationRuleArtifactRef(getName(), (FacesConfigArtifactRef) configArtifact.getRef());
    }
}
