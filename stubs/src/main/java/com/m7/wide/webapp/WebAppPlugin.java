// Stand-in for the IDE's web-app plug-in contract: a per-web-app object created from the registration data.
package com.m7.wide.webapp;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentValidator;
import com.m7.wide.mldoc.assist.DocumentScriptingHandler;
import com.m7.wide.mldoc.generator.DocContentProvider;

import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface WebAppPlugin {
    WebApp getWebApp();

    WebAppPluginMetaData getMetaData();

    void initPlugin();

    boolean isEnabled();

    void configurationChanged();

    String computeFacetVersion();

    /** The document type of a URL this plug-in owns, or null. */
    String mapUrlToDocType(URL url);

    PluginTagLibHandler getTagLibHandler();

    DocumentScriptingHandler[] getDocScriptingHandlers(String docType);

    DocumentBinder getDocBinder(String docType);

    DocumentValidator getDocValidator(String docType);

    Localizer getLocalizer(Document referrerDoc);

    DocContentProvider getDocContentProvider();

    Collection getArtifactCollectors();

    List<ExternalVariable> getExternalVars(Document document);

    Map getImplicitVars(String scriptId);

    void preFullBuild();

    void startBatchModifications();

    void endBacthModifications();
}
