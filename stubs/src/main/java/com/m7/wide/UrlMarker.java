// Stand-in for the IDE's URL marker: opens a file of the web app in an editor.
package com.m7.wide;

import com.m7.wide.webapp.WebApp;

import java.net.URL;

public class UrlMarker extends Marker {
    private final URL mUrl;

    public UrlMarker(URL url, WebApp webApp) {
        super("url", webApp);
        mUrl = url;
    }

    public URL getUrl() {
        return mUrl;
    }

    public Location getLocation() {
        return mUrl == null ? null : new Location(mUrl);
    }

    public String toString() {
        return "url:" + mUrl;
    }
}
