// Stand-in for the IDE's plug-in registration data: one entry per plug-in descriptor (with a type) on the classpath.
package com.m7.wide.webapp;

import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebAppPluginMetaData {
    private static List<WebAppPluginMetaData> sAll;

    private final URL mDescriptorUrl;
    private final Element mElement;

    public WebAppPluginMetaData(URL descriptorUrl, Element pluginElement) {
        mDescriptorUrl = descriptorUrl;
        mElement = pluginElement;
    }

    /** Every plug-in descriptor on the classpath, read once. */
    public static synchronized List<WebAppPluginMetaData> getAllMetaData() {
        if (sAll == null) {
            List<WebAppPluginMetaData> all = new ArrayList<>();
            try {
                for (URL url : com.m7.wide.mldoc.internal.Registry.descriptorUrls()) {
                    try (InputStream in = url.openStream()) {
                        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                        Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
                        if ("plugin".equals(root.getTagName()) && !root.getAttribute("type").isEmpty())
                            all.add(new WebAppPluginMetaData(url, root));
                    } catch (Exception ex) {
                        System.err.println("Cannot read plug-in descriptor " + url + ": " + ex);
                    }
                }
            } catch (java.io.IOException ex) {
                System.err.println("Cannot list plug-in descriptors: " + ex);
            }
            sAll = Collections.unmodifiableList(all);
        }
        return sAll;
    }

    public static WebAppPluginMetaData getMetaDataByType(String type) {
        for (WebAppPluginMetaData md : getAllMetaData())
            if (md.getType().equals(type))
                return md;
        return null;
    }

    public String getType() {
        return mElement.getAttribute("type");
    }

    /** The plug-in class name, or null for a descriptor without class (the host's own). */
    public String getClassName() {
        String cls = mElement.getAttribute("class");
        return cls.isEmpty() ? null : cls;
    }

    /** The folder URL that contains the plugin.xml (ends with "/"). */
    public URL getUrl() {
        try {
            return new URL(mDescriptorUrl, "./");
        } catch (java.net.MalformedURLException ex) {
            return null;
        }
    }

    /** The parsed {@code <plugin>} element (doctypes, taglibs, attr-subtypes). */
    public Element getElement() {
        return mElement;
    }

    public String toString() {
        return getType() + " (" + mDescriptorUrl + ")";
    }
}
