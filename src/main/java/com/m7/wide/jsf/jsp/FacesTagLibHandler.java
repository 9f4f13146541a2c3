/*
 * Declares a tag library handler built on the plugin base class, plus the taglib URIs that the JSF
 * editing code passes as unique ids when it creates core and HTML tags.
 */
package com.m7.wide.jsf.jsp;

import com.m7.wide.webapp.PluginTagLibHandler;
import com.m7.wide.webapp.WebAppPlugin;

public class FacesTagLibHandler extends PluginTagLibHandler {

    public static final String CORE_TAGLIB_UID = "http://java.sun.com/jsf/core";
    public static final String HTML_TAGLIB_UID = "http://java.sun.com/jsf/html";
    public static final String MYFACES_X_TAGLIB_UID = "http://myfaces.apache.org/extensions";
    public static final String MYFACES_TOMAHAWK_TAGLIB_UID = "http://myfaces.apache.org/tomahawk";

    public FacesTagLibHandler(WebAppPlugin plugin) {
        super(plugin);
    }
}
