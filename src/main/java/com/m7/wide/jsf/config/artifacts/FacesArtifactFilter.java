package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.IArtifactFilter;

/**
 * Artifact filter for faces-config artifacts.
 * <p>
 * The filter matches navigation-rule and navigation-case artifacts which are
 * missing within the workspace.
 */
public class FacesArtifactFilter implements IArtifactFilter {

	/**
	 * Only the source is tested, and relation and target are ignored. It matches only a navigation
	 * rule or case that is missing.
	 */
	public boolean match(IArtifact source, String relation, IArtifact target) {
		if (source instanceof NavigationRuleArtifact) {
			if (source.isMissing()) {
				return true;
			}
		} else if (source instanceof NavigationCaseArtifact) {
			if (source.isMissing()) {
				return true;
			}			
		}
		return false;
	}
}
