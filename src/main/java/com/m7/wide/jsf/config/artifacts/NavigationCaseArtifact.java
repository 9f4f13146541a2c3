/*
 * Artifact for a navigation case owned by a NavigationRuleArtifact. Its name is the action and it
 * also keeps the outcome. It is always fuzzy and matches any same-named case in sameContent.
 * getRef identifies it with a three-string locator of rule name, case name and outcome, and the
 * matching ref rebuilds it from name and outcome.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.project.artifact.ArtifactDefinition;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.ContentComparable;
import com.m7.wide.project.artifact.ElementArtifact;
import com.m7.wide.project.artifact.IArtifact;

public class NavigationCaseArtifact extends ElementArtifact implements ContentComparable {
    private static final long serialVersionUID = 1;
    /**
     * Outcome of the case; it may be null, and it is carried into the ref and back.
     */
    private String mOutcome;

    public final static String TYPE_ID = "navigation-case";
    public final static String LABEL_KEY = "navigation-case.label";
    public final static String ICON_KEY = "navigation-case.icon";
    public final static String NO_NAME_LABEL_KEY = "navigation-case.label.any";

    /**
     * Shared by every instance and built on the first getArtifactDefinition call, then reused.
     */
    private static ArtifactDefinition artifactDefinition = null;

    public NavigationCaseArtifact() {
    }

    public NavigationCaseArtifact(String action, String outcome, NavigationRuleArtifact navigationRuleArtifact) {
        // The definition file and project are taken from the owning rule, so the rule must not be
        // null.
        super(action, false, navigationRuleArtifact, navigationRuleArtifact.getDefinitionFile(), navigationRuleArtifact
                .getProject());
        mOutcome = outcome;
    }

    public String getOutcome() {
        return mOutcome;
    }

    /**
     * Navigation cases are always fuzzy artifacts.
     * 
     * @see IArtifact#isFuzzy
     */
    public boolean isFuzzy() {
        return true;
    }

    /**
     * @see ContentComparable#sameContent
     */
    public boolean sameContent(IArtifact artifact) {
        assert artifact instanceof NavigationCaseArtifact;
        assert artifact.getName().equals(getName());
        // Only names are compared, through the assertions, so any two cases with the same name
        // count as the same content even when their outcomes differ.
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
     * Uses a generic label for a case that has no name of its own.
     */
    @Override
    public String getDisplayName() {
        String name = getName();
        // Only the exact name "<no-specified-name>" gets the localized generic label from
        // NO_NAME_LABEL_KEY; every other name uses the inherited display name.
        if ("<no-specified-name>".equals(name)) {
            return JSFResourceUtil.getInstance().getMessage(ResourceKeys.configBaseName(), NO_NAME_LABEL_KEY);
        }
        return super.getDisplayName();
    }

    /**
     * @see IArtifact#getRef
     */
    public ArtifactRef getRef() {
        NavigationRuleArtifact ruleArtifact = (NavigationRuleArtifact) getOwner();
        // For rule "/a.jsp", case "save" and outcome "ok" the locator is {"/a.jsp", "save", "ok"};
        // the owner must be a NavigationRuleArtifact.
        String[] refLocator = new String[] { ruleArtifact.getName(), getName(), mOutcome };
        return new NavigationCaseArtifactRef(getName(), mOutcome, refLocator, (NavigationRuleArtifactRef) ruleArtifact
                .getRef());
    }
}
