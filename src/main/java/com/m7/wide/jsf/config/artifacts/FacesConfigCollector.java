/*
 * Builds the faces-config artifact of a web app while the artifact system collects files. For the
 * web app's app-config document, the file-level collectArtifacts reuses the FacesConfigArtifact
 * already stored for the web app, or creates one. It makes that artifact the owner on the helper
 * and records a dependency and a validation entry for every FacesConfigDoc in the plugin's
 * compound config. It then collects each of those documents through an ArtifactCollectionMgr that
 * carries the artifact under FACES_CONFIG_ARTIFACT. The element-level collectArtifacts does the
 * same for one element of a FacesConfigDoc, always with a new artifact.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.util.UrlUtil;
import com.m7.wide.LogMgr;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsf.config.CompoundFacesConfig;
import com.m7.wide.jsf.config.FacesConfigDoc;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.internal.DocumentCollector;
import com.m7.wide.project.IArtifactRetriever;
import com.m7.wide.project.artifact.ArtifactException;
import com.m7.wide.project.artifact.WebAppArtifact;
import com.m7.wide.project.artifact.collectors.AbstractCollector;
import com.m7.wide.project.artifact.collectors.ArtifactCollectionMgr;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;
import com.m7.wide.webapp.WebApp;

import java.io.File;
import java.net.URL;
import java.util.List;

public class FacesConfigCollector extends AbstractCollector {
    /**
     * Context-property key under which both collection paths put the current FacesConfigArtifact
     * on the ArtifactCollectionMgr before any document is collected.
     */
    public static final String FACES_CONFIG_ARTIFACT = "faces.config";

    /**
     * Returns the WebAppArtifact for the helper being used.
     */
    private static WebAppArtifact getWebAppArtifact(DocArtifactCollectionHelper helper) {
        // The root of the file being collected is cast to WebAppArtifact, so a root of any other
        // type throws ClassCastException here.
        return (WebAppArtifact) helper.getArtifactFileBeignCollected().getRoot();
    }

    /**
     * Return a FacesConfigArtifactRef that should be associated with the mgr.
     */
    public static FacesConfigArtifactRef getFacesConfigArtifactRef(IArtifactCollectionMgr mgr) {
        // Each call builds a new ref from the root of the file the manager is collecting, so two
        // calls give distinct but equivalent ref objects.
        WebAppArtifact webAppArtifact = (WebAppArtifact) mgr.getArtifactFileBeignCollected().getRoot();
        return new FacesConfigArtifactRef(webAppArtifact);
    }

    /**
     * Return a FacesConfigArtifactRef that should be associated with the helper.
     * 
     */
    public static FacesConfigArtifactRef getFacesConfigArtifactRef(DocArtifactCollectionHelper helper) {
        WebAppArtifact webAppArtifact = getWebAppArtifact(helper);
        return new FacesConfigArtifactRef(webAppArtifact);
    }

    /**
     * Collect an artifact for the mle file.
     * 
     * @see AbstractCollector#collectArtifacts(DocArtifactCollectionHelper,
     *      DocumentElement, boolean)
     */
    public void collectArtifacts(DocArtifactCollectionHelper helper, DocumentElement element, boolean deep) {
        Document document = element.getDocument();
        // Elements of documents that are not faces-config documents are ignored and nothing is
        // added to the helper.
        if (!(document instanceof FacesConfigDoc)) {
            return;
        }

        // Collect the element against a new faces-config artifact of its web app.
        WebApp webApp = document.getWebApp();
        IArtifactRetriever retriever = webApp.getProject().getArtifactRetriever();
        WebAppArtifact webAppArtifact = retriever.getWebAppArtifact(webApp);
        // Unlike the web.xml path, no stored artifact is looked up here, so each call defines a
        // fresh FacesConfigArtifact for the element's web app.
        FacesConfigArtifact facesConfigArtifact = new FacesConfigArtifact(webAppArtifact);
        helper.addDefinedArtifact(facesConfigArtifact);
        // The owner is set on the helper before the ArtifactCollectionMgr is built from it, so the
        // owner is in place when DocumentCollector walks the element.
        helper.setRealArtifactOwner(facesConfigArtifact);
        ArtifactCollectionMgr acm = new ArtifactCollectionMgr(helper);
        acm.setContextProperty(FACES_CONFIG_ARTIFACT, facesConfigArtifact);
        DocumentCollector.collectArtifacts(acm, document, element, deep);
    }

    /**
     * Makes the file being collected depend on every document in the compound config and queues
     * each document file for validation, so a change to any of them can be traced back.
     */
    private void addFacesConfigDependenciesToWebXml(DocArtifactCollectionHelper helper, FacesPlugin facesPlugin,
            CompoundFacesConfig compound) {
        List docs = compound.getDocuments();
        int n = docs.size();

        for (int i = 0; i < n; i++) {
            FacesConfigDoc doc = (FacesConfigDoc) docs.get(i);
            URL url = doc.getDocumentUrl();
            File file = UrlUtil.getUrlFile(url);
            helper.addDependsOnFile(helper.getArtifactFileBeignCollected(), file, false, 1);
            helper.addValidateFile(file);
        }
    }

    private void collectFromWebXml(File file, DocArtifactCollectionHelper helper) throws ArtifactException {
        // The plugin is looked up by its id string and cast to FacesPlugin; its web app is used
        // for the stored-artifact lookup below.
        FacesPlugin plugin = (FacesPlugin) helper.getWebApp().getPlugin("com.m7.webapp.plugin.jsf");
        // See if we have an existing FacesConfigArtifact.
        FacesConfigArtifact facesConfigArtifact = getFacesConfigArtifactFromDb(helper, plugin.getWebApp());
        // A stored artifact is reused so its identity survives recollection; only when the lookup
        // gives null is a new one rooted at the collected file's web app artifact created.
        if (facesConfigArtifact == null) {
            facesConfigArtifact = new FacesConfigArtifact(getWebAppArtifact(helper));
        }

        helper.setRealArtifactOwner(facesConfigArtifact);
        helper.addDefinedArtifact(facesConfigArtifact);
        ArtifactCollectionMgr acm = new ArtifactCollectionMgr(helper);
        acm.setContextProperty(FACES_CONFIG_ARTIFACT, facesConfigArtifact);

        CompoundFacesConfig compound = plugin.getCompoundFacesConfig();
        // There may be no faces-config.xml documents.
        if (compound != null) {
            // Add a dependency on each of the faces-config.xml documents.
            addFacesConfigDependenciesToWebXml(helper, plugin, compound);
            // Collect each of the docs.
            List docs = compound.getDocuments();
            int n = docs.size();

            for (int i = 0; i < n; i++) {
                FacesConfigDoc doc = (FacesConfigDoc) docs.get(i);
                // Documents are collected deep, one after another, all against the same manager
                // and owner artifact.
                boolean collected = DocumentCollector.collectArtifacts(acm, doc, true);
                // The collection date of a document file is updated only when DocumentCollector
                // reports that it collected that document, so a skipped document keeps its earlier
                // date.
                if (collected) {
                    acm.updateCollectionDate(UrlUtil.getUrlFile(doc.getDocumentUrl()));
                }
            }
        }
    }

    /**
     * @see AbstractCollector#collectArtifacts(DocArtifactCollectionHelper, File,
     *      ElementIterator, boolean)
     */
    public boolean collectArtifacts(DocArtifactCollectionHelper helper, File file, ElementIterator mleDocumentIterator,
            boolean referencesOnly) {
        // Requests for references only produce nothing from this collector and report false.
        if (referencesOnly) {
            return false;
        }
        try {
            // Returns true when collection finishes; an ArtifactException is logged and turned
            // into false, while other runtime exceptions are not caught here.
            collectFromWebXml(file, helper);
            return true;
        } catch (ArtifactException e) {
            LogMgr.getUnhandledExceptionLogger().error("collectArtifacts failed for:" + file, e);
            return false;
        }
    }

    private boolean isWebXml(File file, WebApp webApp) {
        if (webApp == null) {
            return false;
        }
        // The app-config document URL is turned into a File and compared with File.equals, which
        // compares path names, so two different spellings of the same path do not match; the web
        // app must be a JavaWebApp or the cast fails.
        File webXmlFile = UrlUtil.getUrlFile(((JavaWebApp) webApp).getAppConfig().getDocumentUrl());
        return file.equals(webXmlFile);
    }

    /**
     * Check if the file passed in needs collection or validation; only the
     * web.xml file does.
     * 
     * @see AbstractCollector#fileNeedsCollectionOrValidation
     */
    public boolean fileNeedsCollectionOrValidation(File file, WebApp webApp) {
        // A null web app means no file needs collection; for any other web app only the app-config
        // document does.
        if (webApp == null) {
            return false;
        }
        return isWebXml(file, webApp);
    }

    /**
     * Returns null when there is no retriever, no web app artifact, or no stored artifact; any
     * Throwable from the lookup, including a ClassCastException when the found artifact is not a
     * FacesConfigArtifact, is logged and also yields null.
     */
    private FacesConfigArtifact getFacesConfigArtifactFromDb(DocArtifactCollectionHelper helper, WebApp webApp) {
        IArtifactRetriever retriever = helper.getFileArtifactMgr().getProjectArtifact().getProject()
                .getArtifactRetriever();
        if (retriever != null) {
            WebAppArtifact wappArtifact = retriever.getWebAppArtifact(webApp);
            if (wappArtifact != null) {
                FacesConfigArtifact config = null;
                try {
                    // The string "faces-config" is passed for both lookup arguments under the web
                    // app artifact.
                    config = (FacesConfigArtifact) retriever.findArtifact(wappArtifact, "faces-config", "faces-config");
                } catch (Throwable e) {
                    LogMgr.getUnhandledExceptionLogger().error(e);
                }
                return config;
            }
        }
        return null;
    }
}
