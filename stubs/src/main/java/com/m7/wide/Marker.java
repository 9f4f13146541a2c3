// Stand-in for the IDE's marker: a kind plus attributes naming a place to open (e.g. kind "java" with java.class/java.method).
package com.m7.wide;

import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.WebApp;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Marker {
    private final String mKind;
    private final WebApp mWebApp;
    private final Map<String, String> mAttributes = new LinkedHashMap<>();

    public Marker(String kind, WebApp webApp) {
        mKind = kind;
        mWebApp = webApp;
    }

    public String getKind() {
        return mKind;
    }

    public WebApp getWebApp() {
        return mWebApp;
    }

    public void setAttributeValue(String name, String value) {
        mAttributes.put(name, value);
    }

    public String getAttributeValue(String name) {
        return mAttributes.get(name);
    }

    /**
     * The place this marker stands for. A "java" marker maps java.class to the project's
     * src/&lt;package path&gt;/&lt;Class&gt;.java and java.method to the first "name(" in that source.
     */
    public Location getLocation() {
        if (!"java".equals(mKind) || mWebApp == null || mWebApp.getProject() == null) {
            return null;
        }
        String cls = getAttributeValue("java.class");
        if (cls == null) {
            return null;
        }
        int dollar = cls.indexOf('$');
        if (dollar >= 0) {
            cls = cls.substring(0, dollar);
        }
        WebProject project = mWebApp.getProject();
        File src = new File(project.getProjectFolder(), "src/" + cls.replace('.', '/') + ".java");
        if (!src.isFile()) {
            return null;
        }
        try {
            int offset = 0;
            int length = 0;
            String method = getAttributeValue("java.method");
            if (method != null) {
                String text = new String(Files.readAllBytes(src.toPath()), "UTF-8");
                Matcher m = Pattern.compile("\\b" + Pattern.quote(method) + "\\s*\\(").matcher(text);
                if (m.find()) {
                    offset = m.start();
                    length = method.length();
                }
            }
            return new Location(src.toURI().toURL(), offset, length);
        } catch (IOException e) {
            return null;
        }
    }

    public void open() {
        WideEnv.getEnv().openMarker(this);
    }

    public String toString() {
        return mKind + mAttributes;
    }
}
