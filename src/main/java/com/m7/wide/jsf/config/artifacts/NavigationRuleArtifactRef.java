/*
 * Ref naming a navigation rule by from-view id under a faces-config ref, sharing its root.
 * createArtifact rebuilds the rule with a null definition file.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.WebProject;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;

public class NavigationRuleArtifactRef extends ArtifactRef {
    public NavigationRuleArtifactRef(String fromViewId, FacesConfigArtifactRef facesConfigArtifactRef) {
        super(facesConfigArtifactRef.getRoot(), NavigationRuleArtifact.TYPE_ID, facesConfigArtifactRef, fromViewId);
    }

    public IArtifact createArtifact(IArtifact owner, WebProject project, boolean isInWebApp) {
        assert owner instanceof FacesConfigArtifact;
        return new NavigationRuleArtifact(getName(), (FacesConfigArtifact) owner, null);
    }

    /**
     * @see ArtifactRef#getFuzzyLocator
     */
    public Object getFuzzyLocator() {
        // Rule refs supply no fuzzy locator, unlike navigation-case refs, which supply their
        // three-string locator.
        return null;
    }

}
