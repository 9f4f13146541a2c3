/*
 * Library wizard that uses JsfSourcePage as its source page, followed by a jars page. Both pages
 * start on the given config until the source page's radio switches it.
 */
package com.m7.wide.jsf.library;

import com.m7.wide.eclipse.library.NewWsLibraryWizard;
import com.m7.wide.eclipse.library.WsLibraryConfig;
import com.m7.wide.eclipse.library.WsLibraryJarsPage;

public class NewJsfLibraryWizard extends NewWsLibraryWizard {

	public NewJsfLibraryWizard(WsLibraryConfig config, String version) {
		super(config, version);
	}

	public void addPages() {
		mSourcePage = new JsfSourcePage(mConfig, mVersion);
		addPage(mSourcePage);
		// The jars page is the page JsfSourcePage looks up by the name "WsLibraryJarsPage" to hand
		// it the active config.
		mJarsPage = new WsLibraryJarsPage(mConfig, false);
		addPage(mJarsPage);
	}

}
