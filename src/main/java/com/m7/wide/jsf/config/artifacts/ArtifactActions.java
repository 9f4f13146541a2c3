package com.m7.wide.jsf.config.artifacts;

import com.m7.wide.Location;
import com.m7.wide.WideEnv;
import com.m7.wide.jsf.config.FacesConfigDoc;
import com.m7.wide.project.artifact.ArtifactItem;
import com.m7.wide.project.artifact.action.ArtifactAction;

import java.net.URL;

/**
 * Actions for faces-config artifacts. Each New* class only fixes the tag name, the preferred
 * parent path and the artifact type for FacesConfigArtifactAction.
 */
public class ArtifactActions {
	
	// ---------------------------------------------------------------
	/**
	 * Artifact action for adding a navigation-rule element to a faces-config file.
	 */
	public static class NewNavigationRule extends FacesConfigArtifactAction {
		public NewNavigationRule(String id, String imageKey) {
			// The tag name is also the artifact type the action is enabled for.
			super(id, imageKey, 
				"text/xml/faces-config", 
				"navigation-rule", 
				FacesConfigDoc.getComponentsParentPath(), 
				"navigation-rule");
		}
	}

	// ---------------------------------------------------------------
	/**
	 * Artifact action for adding a converter element to a faces-config file.
	 */
	public static class NewConverter extends FacesConfigArtifactAction {
		public NewConverter(String id, String imageKey) {
			// The converter type ID serves as both the tag name and the artifact type, so the
			// inserted tag matches the artifacts the action is enabled on.
			super(id, imageKey, 
				"text/xml/faces-config", 
				ConverterArtifact.TYPE_ID, 
				FacesConfigDoc.getConvertersParentPath(), 
				ConverterArtifact.TYPE_ID);
		}
	}	

	// ---------------------------------------------------------------
	/**
	 * Artifact action for adding a validator element to a faces-config file.
	 */
	public static class NewValidator extends FacesConfigArtifactAction {
		public NewValidator(String id, String imageKey) {
			super(id, imageKey, 
				"text/xml/faces-config", 
				"validator", 
				FacesConfigDoc.getComponentsParentPath(), 
				"validator");
		}
	}	

	// ---------------------------------------------------------------
	/**
	 * Artifact action for adding a component element to a faces-config file.
	 */
	public static class NewComponent extends FacesConfigArtifactAction {
		public NewComponent(String id, String imageKey) {
			super(id, imageKey, 
				"text/xml/faces-config", 
				ComponentArtifact.TYPE_ID, 
				FacesConfigDoc.getComponentsParentPath(), 
				ComponentArtifact.TYPE_ID);
		}
	}	

	// ---------------------------------------------------------------
	/**
	 * Artifact action for adding a render-kit element to a faces-config file.
	 */
	public static class NewRenderKit extends FacesConfigArtifactAction {
		public NewRenderKit(String id, String imageKey) {
			super(id, imageKey, 
				"text/xml/faces-config", 
				"render-kit", 
				FacesConfigDoc.getComponentsParentPath(), 
				"render-kit");
		}
	}	

	// ---------------------------------------------------------------
	/**
	 * Artifact action for adding a managed-bean element to a faces-config file.
	 */
	public static class NewManagedBean extends FacesConfigArtifactAction {
		public NewManagedBean(String id, String imageKey) {
			super(id, imageKey, 
				"text/xml/faces-config", 
				"managed-bean", 
				FacesConfigDoc.getManagedBeansParentPath(), 
				"managed-bean");
		}
	}	

	// ---------------------------------------------------------------
	/**
	 * Artifact action for adding a referenced-bean element to a faces-config file.
	 */
	public static class NewReferencedBean extends FacesConfigArtifactAction {
		public NewReferencedBean(String id, String imageKey) {
			super(id, imageKey, 
				"text/xml/faces-config", 
				"referenced-bean", 
				FacesConfigDoc.getComponentsParentPath(), 
				"referenced-bean");
		}
	}	

	
	// ---------------------------------------------------------------
	/**
	 * Opens the source for a navigation-rule artifact in an editor.
	 */
	public static class OpenNavigationRule extends ArtifactAction {
		public OpenNavigationRule(String id, String imageKey) {
			super(id, imageKey);
		}
		
		/**
		 * Assumes at least one item, with a navigation rule first; any other type throws
		 * ClassCastException.
		 */
		boolean isConfigInOpenEditor(ArtifactItem items[]) {
			NavigationRuleArtifact artifact = (NavigationRuleArtifact)items[0].getArtifact();
			Location loc = artifact.getLocation();
			URL url = loc.getUrl();
			return WideEnv.getEnv().getOpenedEditor(url) != null;
		}

		public void computeState(ArtifactItem items[]) {
			// Disabled while the rule's file is already open in an editor, so the action only
			// opens files that are not yet open.
			setEnabled(isConfigInOpenEditor(items) == false);
		}

		/**
		 * Only the first selected rule is opened; the other items are ignored.
		 */
		public void run(ArtifactItem items[]) {
			NavigationRuleArtifact artifact = (NavigationRuleArtifact)items[0].getArtifact();
			Location loc = artifact.getLocation();			
			WideEnv.getEnv().openEditor(loc);
		}
	}
}
