/*
 * Builds artifact definitions from the JSF config resource bundle.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.project.artifact.ArtifactDefinition;

import java.net.URL;

/**
 * Utility methods for JSF artifacts
 */
public class FacesArtifactUtil {

	/**
	 * Get the artifact definition for the given type ID.
	 */
	public static ArtifactDefinition getArtifactDefinition(String typeID, String labelKey, String iconKey) {
		String displayName = JSFResourceUtil.getInstance().getMessage(ResourceKeys.configBaseName(), labelKey);
		String iconLocation = JSFResourceUtil.getInstance().getMessage(ResourceKeys.configBaseName(), iconKey);
		// The bundle's icon path is resolved through Class.getResource on the resource base class,
		// which yields null when no resource is found, leaving the definition without an icon URL.
		URL iconURL = ResourceKeys.baseClass().getResource(iconLocation);
		
		return new ArtifactDefinition(displayName, typeID, iconURL);
	}
}
