/*
 * Ref naming a navigation case under a navigation-rule ref, sharing that ref's root. It carries
 * the outcome and a locator array. createArtifact rebuilds the case from name and outcome. The
 * locator is handed out as the fuzzy locator, and any comparison reports the associated artifact
 * as changed.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.WebProject;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;

import java.io.Serializable;

public class NavigationCaseArtifactRef extends ArtifactRef {

    protected class Locator implements Serializable {
        private static final long serialVersionUID = 1;
        String viewId;
        String action;
        String outcome;
    }

    private String mOutcome;
    private String[] mLocator = null;

    public NavigationCaseArtifactRef(String action, String outcome, String[] locator, NavigationRuleArtifactRef navigationRuleArtifactRef) {
        super(navigationRuleArtifactRef.getRoot(), NavigationCaseArtifact.TYPE_ID, navigationRuleArtifactRef, action);
        mOutcome = outcome;
        // The locator array is stored as passed, not copied, so later changes to the caller's
        // array show through getFuzzyLocator.
        mLocator = locator;
    }

    public IArtifact createArtifact(IArtifact owner, WebProject project, boolean isInWebApp) {
        assert owner instanceof NavigationRuleArtifact;
        // The owner must be a NavigationRuleArtifact; the outcome stored in this ref becomes the
        // rebuilt case's outcome.
        return new NavigationCaseArtifact(getName(), mOutcome, (NavigationRuleArtifact) owner);
    }

    /**
     * @see ArtifactRef#getFuzzyLocator
     */
    public Object getFuzzyLocator() {
        return mLocator;
    }

    /**
     * @see ArtifactRef#didAssociatedArtifactChange
     */
    public boolean didAssociatedArtifactChange(Object oldFuzzyLocator) {
        // The old locator is never inspected, so every comparison reports a change.
        return true;
    }

}
