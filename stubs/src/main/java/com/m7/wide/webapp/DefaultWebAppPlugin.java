// Stand-in for the IDE's base web-app plug-in: holds its registration data and web app, contributes nothing by default.
package com.m7.wide.webapp;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentValidator;
import com.m7.wide.mldoc.assist.DocumentScriptingHandler;
import com.m7.wide.mldoc.generator.DocContentProvider;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DefaultWebAppPlugin implements WebAppPlugin {
    private final WebAppPluginMetaData mMetaData;
    private final WebApp mWebApp;

    public DefaultWebAppPlugin(WebAppPluginMetaData metaData, WebApp webApp) {
        mMetaData = metaData;
        mWebApp = webApp;
    }

    public WebApp getWebApp() {
        return mWebApp;
    }

    public WebAppPluginMetaData getMetaData() {
        return mMetaData;
    }

    public void initPlugin() {
    }

    public boolean isEnabled() {
        return true;
    }

    public void configurationChanged() {
    }

    public String computeFacetVersion() {
        return null;
    }

    public String mapUrlToDocType(URL url) {
        return null;
    }

    public PluginTagLibHandler getTagLibHandler() {
        return null;
    }

    public DocumentScriptingHandler[] getDocScriptingHandlers(String docType) {
        return new DocumentScriptingHandler[0];
    }

    public DocumentBinder getDocBinder(String docType) {
        return null;
    }

    public DocumentValidator getDocValidator(String docType) {
        return null;
    }

    public Localizer getLocalizer(Document referrerDoc) {
        return null;
    }

    public DocContentProvider getDocContentProvider() {
        return null;
    }

    public Collection getArtifactCollectors() {
        return Collections.emptyList();
    }

    public List<ExternalVariable> getExternalVars(Document document) {
        return Collections.emptyList();
    }

    public Map getImplicitVars(String scriptId) {
        return Collections.emptyMap();
    }

    public void preFullBuild() {
    }

    public void startBatchModifications() {
    }

    public void endBacthModifications() {
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + (mMetaData == null ? "?" : mMetaData.getType()) + "]";
    }
}
