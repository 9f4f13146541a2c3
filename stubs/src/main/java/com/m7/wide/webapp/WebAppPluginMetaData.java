// Stand-in for the IDE's plug-in registration data: one entry per plug-in descriptor (with a type) on the classpath.
package com.m7.wide.webapp;

import com.m7.wide.mldoc.internal.Registry;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebAppPluginMetaData {
    private static List<WebAppPluginMetaData> sAll;

    private final Registry.PluginEntry mEntry;

    public WebAppPluginMetaData(Registry.PluginEntry entry) {
        mEntry = entry;
    }

    /** Every plug-in descriptor the registration-data store has read, in its order. */
    public static synchronized List<WebAppPluginMetaData> getAllMetaData() {
        if (sAll == null) {
            List<WebAppPluginMetaData> all = new ArrayList<>();
            for (Registry.PluginEntry entry : Registry.get().getPlugins())
                if (entry.type != null)
                    all.add(new WebAppPluginMetaData(entry));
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
        return mEntry.type;
    }

    /** The plug-in class name, or null for a descriptor without class (the host's own). */
    public String getClassName() {
        return mEntry.className;
    }

    /** The folder URL that contains the plugin.xml (ends with "/"). */
    public URL getUrl() {
        return mEntry.url;
    }

    public String toString() {
        return getType() + " (" + getUrl() + ")";
    }
}
