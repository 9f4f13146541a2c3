// Stand-in for the IDE's list renderer that shows a URL by its web-app path (its file path outside the web app).
package com.m7.wide.jstudio.util;

import com.m7.wide.webapp.WebApp;

import java.awt.Component;
import java.net.URL;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class UrlListRenderer extends DefaultListCellRenderer {
    private final WebApp mWebApp;

    public UrlListRenderer(WebApp webApp) {
        mWebApp = webApp;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean focus) {
        Object shown = value;
        if (value instanceof URL) {
            String uri = mWebApp.makeAbsoluteUri((URL) value);
            shown = uri != null ? uri : ((URL) value).getPath();
        }
        return super.getListCellRendererComponent(list, shown, index, sel, focus);
    }
}
