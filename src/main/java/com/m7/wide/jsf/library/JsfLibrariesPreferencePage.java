/*
 * Adapts the generic library preference page to JSF by caching one MyFaces and one Sun RI config,
 * each created on first use. MyFaces is the config the base page works with, while editing picks
 * the config that matches the library being edited.
 */
package com.m7.wide.jsf.library;

import com.m7.wide.eclipse.library.EditWsLibraryWizard;
import com.m7.wide.eclipse.library.NewWsLibraryWizard;
import com.m7.wide.eclipse.library.WsLibrary;
import com.m7.wide.eclipse.library.WsLibraryConfig;
import com.m7.wide.eclipse.library.WsLibraryPreferencePage;

public class JsfLibrariesPreferencePage extends WsLibraryPreferencePage {

	private WsLibraryConfig mMyFacesConfig;

	private WsLibraryConfig mSunRiConfig;

	/**
	 * The MyFaces config acts as the page's default configuration. It is created once and reused
	 * on later calls.
	 */
	protected WsLibraryConfig getPropertiesConfig() {
		if (mMyFacesConfig == null) {
			mMyFacesConfig = JsfConfigUtil.createMyFacesConfig();
		}
		return mMyFacesConfig;
	}

	private WsLibraryConfig getSunRiConfig() {
		if (mSunRiConfig == null) {
			mSunRiConfig = JsfConfigUtil.createSunRIConfig();
		}
		return mSunRiConfig;
	}

	protected NewWsLibraryWizard createNewLibraryWizard(WsLibraryConfig config) {
		return new NewJsfLibraryWizard(config, null);
	}

	protected EditWsLibraryWizard createEditLibraryWizard(WsLibraryConfig config,
			WsLibrary library) {
		// Only MyFaces libraries keep the config passed in by the base page. Every other library
		// is edited against the Sun RI config, so its downloads and descriptor come from the Sun
		// RI side.
		return new EditWsLibraryWizard(JsfConfigUtil.isMyFaces(library) ? config : getSunRiConfig(), library);
	}

}
