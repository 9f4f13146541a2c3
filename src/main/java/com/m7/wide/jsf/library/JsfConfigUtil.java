/*
 * Builds the two JSF library configurations, one for MyFaces and one for the Sun reference
 * implementation, and tells which kind an existing library is. Both factory methods find the
 * "templates/new-app/" folder under the JSF web-app plugin's URL and point a WsLibraryConfig at a
 * .jarlib descriptor there. Each config gets its own download scratch folder under the
 * environment's scratch folder, and both get the same resource label. isMyFaces decides by the
 * name of the folder that holds the library.
 */
package com.m7.wide.jsf.library;

import com.m7.util.UrlUtil;
import com.m7.wide.ConfigException;
import com.m7.wide.LogMgr;
import com.m7.wide.WideEnv;
import com.m7.wide.eclipse.library.WsLibrary;
import com.m7.wide.eclipse.library.WsLibraryConfig;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.webapp.WebAppPluginMetaData;

import java.io.File;
import java.net.URL;

public class JsfConfigUtil {

	/**
	 * Manager name given to both configs built here.
	 */
	private static final String JSF_MANAGER_NAME = "jsf";

	private static final String NEW_APP_URI = "templates/new-app/";

	public static WsLibraryConfig createSunRIConfig() {
		try {
			WebAppPluginMetaData metaData = WebAppPluginMetaData.getMetaDataByType("com.m7.webapp.plugin.jsf");
			URL url = metaData.getUrl();
			File wideDir = UrlUtil.getUrlFile(UrlUtil.resolveUri(url, NEW_APP_URI));

			File configFile = new File(wideDir, "sunri.jarlib");
			WsLibraryConfig config = new WsLibraryConfig(configFile, JSF_MANAGER_NAME);
			WideEnv env = WideEnv.getEnv();
			// JsfSourcePage.hasSunDownloaded looks for one entry per exact version inside this
			// folder to decide whether a version was already downloaded.
			File scratchFolder = new File(env.getScratchFolder(), ".jarlib/sunri");
			config.setDownloadScratchLocation(scratchFolder);
			config.setLibraryLabel(JSFResourceUtil.getInstance().getMessage(ResourceKeys.facetBaseName(),
					"library.title"));
			return config;
		} catch (ConfigException ex) {
			// unexpected.
			LogMgr.getUnhandledExceptionLogger().warn("JsfLibrariesPreferencePage.getPropertiesConfig", ex);
			// Callers get null when the config cannot be built. The lazy getters in
			// JsfLibrariesPreferencePage cache only a non-null result, so they try again on the
			// next call.
			return null;
		}
	}

	public static WsLibraryConfig createMyFacesConfig() {
		try {
			WebAppPluginMetaData metaData = WebAppPluginMetaData.getMetaDataByType("com.m7.webapp.plugin.jsf");
			URL url = metaData.getUrl();
			File wideDir = UrlUtil.getUrlFile(UrlUtil.resolveUri(url, NEW_APP_URI));

			File configFile = new File(wideDir, "myfaces.jarlib");
			WsLibraryConfig config = new WsLibraryConfig(configFile, JSF_MANAGER_NAME);
			WideEnv env = WideEnv.getEnv();
			// MyFaces downloads are kept apart from Sun RI downloads by using a sibling scratch
			// folder.
			File scratchFolder = new File(env.getScratchFolder(), ".jarlib/myfaces");
			config.setDownloadScratchLocation(scratchFolder);
			config.setLibraryLabel(JSFResourceUtil.getInstance().getMessage(ResourceKeys.facetBaseName(),
					"library.title"));
			return config;
		} catch (ConfigException ex) {
			// unexpected.
			LogMgr.getUnhandledExceptionLogger().warn("JsfLibrariesPreferencePage.getPropertiesConfig", ex);
			return null;
		}
	}

	public static boolean isMyFaces(WsLibrary library) {
		File libLocation = library.getLibraryLocation();
		File parent = libLocation.getParentFile();
		// The match ignores case, so a library stored under "MyFaces" or "MYFACES" counts as
		// MyFaces. Any other parent folder name is treated as Sun RI by callers.
		return "myfaces".equalsIgnoreCase(parent.getName());
	}
}
