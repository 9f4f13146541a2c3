/*
 * Resolves a JSF view id against a web app, either to the image the host project manager supplies
 * for the resolved URL or to a check that the view maps to a file artifact that is present. A null
 * view id returns null or false before the web app is consulted.
 */
package com.m7.wide.jsf.config.diagram;

import com.m7.util.UrlUtil;
import com.m7.wide.WideEnv;
import com.m7.wide.project.artifact.ArtifactException;
import com.m7.wide.project.artifact.IFileArtifact;
import com.m7.wide.webapp.WebApp;

import java.awt.Image;
import java.io.File;
import java.net.URL;

public class FacesDiagramUtil {

    public static Image getImageForViewId(WebApp webApp, String viewId) {
        if (viewId == null)
            return null;
        URL viewUrl = webApp.resolveUri(viewId);
        if (viewUrl == null)
            return null;
        return WideEnv.getEnv().getHostProjectMgr().getFileImage(viewUrl);
    }

    public static boolean isValidViewId(WebApp webApp, String viewId) {
        if (viewId == null)
            return false;
        URL viewUrl = webApp.resolveUri(viewId);
        File viewFile = UrlUtil.getUrlFile(viewUrl);
        if (viewFile == null)
            return false;
        try {
            // An ArtifactException from the lookup is printed and reported as false, so callers
            // treat a failed lookup like a missing view.
            IFileArtifact fileArtifact = webApp.getProject().getArtifactRetriever().getFileArtifact(viewFile);
            if (fileArtifact == null)
                return false;
            return !fileArtifact.isMissing();
        } catch (ArtifactException e) {
            e.printStackTrace();
            return false;
        }
    }
}
