// Stand-in for the IDE's helper for tags that show resource bundle text: tells when a changed file is their bundle.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.Document;

import java.net.URL;
import java.util.regex.Pattern;

public class TagResourceElem {
    /** Action returned when the changed file is the element's bundle: its view must be refreshed. */
    public static final int REFRESH_ACTION = 1;

    private TagResourceElem() {
    }

    /**
     * Returns parentAction, raised to REFRESH_ACTION when url is a properties file of the
     * element's bundle (base name a.b.msgs matches .../a/b/msgs.properties and .../a/b/msgs_fr_CA.properties).
     */
    public static int computeFileChangedAction(URL url, ResourceElem elem, Document doc, int parentAction) {
        String baseName = (elem != null) ? elem.getBundleBaseName() : null;
        if (url == null || baseName == null || baseName.isEmpty())
            return parentAction;
        String path = url.getPath();
        String tail = Pattern.quote(baseName.replace('.', '/')) + "(_[A-Za-z0-9]+)*\\.properties";
        if (Pattern.compile("(^|.*/)" + tail).matcher(path).matches())
            return Math.max(parentAction, REFRESH_ACTION);
        return parentAction;
    }
}
