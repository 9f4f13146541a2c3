// Stand-in for the IDE's action that opens a web-app file given by URL; it is named by a prefix plus the file's path.
package com.m7.wide.jstudio.action;

import com.m7.wide.UrlMarker;
import com.m7.wide.jwebapp.JavaWebApp;

import java.awt.event.ActionEvent;
import java.net.URL;
import javax.swing.AbstractAction;

public class OpenURLAction extends AbstractAction {
    private final URL mUrl;
    private final JavaWebApp mWebApp;

    public OpenURLAction(URL url, JavaWebApp webApp, String labelPrefix) {
        super((labelPrefix == null ? "" : labelPrefix) + (url == null ? "" : url.getPath()));
        mUrl = url;
        mWebApp = webApp;
        setEnabled(url != null);
    }

    public URL getUrl() {
        return mUrl;
    }

    public void actionPerformed(ActionEvent e) {
        if (mUrl != null)
            new UrlMarker(mUrl, mWebApp).open();
    }
}
