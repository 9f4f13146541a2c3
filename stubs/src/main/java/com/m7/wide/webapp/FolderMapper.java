// Stand-in for the IDE's web-app folder mapper: which folders of the web root play which role.
package com.m7.wide.webapp;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FolderMapper {
    private final WebApp mWebApp;

    public FolderMapper(WebApp webApp) {
        mWebApp = webApp;
    }

    /** URLs (ending with "/") of the web app's WEB-INF folders; with existingOnly, only those present on disk. */
    public URL[] getWebInfUrls(boolean existingOnly) {
        List<URL> urls = new ArrayList<>();
        File webInf = new File(mWebApp.getWebRoot(), "WEB-INF");
        if (!existingOnly || webInf.isDirectory())
            urls.add(WebApp.toFolderUrl(webInf));
        return urls.toArray(new URL[0]);
    }
}
