// Stand-in for the IDE's list renderer that shows a URL by its file path.
package com.m7.wide.jstudio.util;

import com.m7.wide.webapp.WebApp;

import java.awt.Component;
import java.net.URL;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class UrlListRenderer extends DefaultListCellRenderer {
    public UrlListRenderer(WebApp webApp) {
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean focus) {
        Object shown = value instanceof URL ? ((URL) value).getPath() : value;
        return super.getListCellRendererComponent(list, shown, index, sel, focus);
    }
}
