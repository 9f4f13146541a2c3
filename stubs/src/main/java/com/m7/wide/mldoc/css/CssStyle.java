// Stand-in for the IDE's CSS style: a set of CSS properties.
package com.m7.wide.mldoc.css;

import java.util.LinkedHashMap;
import java.util.Map;

public class CssStyle implements Cloneable {
    private LinkedHashMap<String, String> mProps = new LinkedHashMap<>();

    public CssStyle() {}

    public CssStyle(CssDeclaration decl) {
        if (decl != null) mProps.putAll(decl.getProperties());
    }

    public String getProperty(String name) { return mProps.get(name); }
    public void setProperty(String name, String value) {
        if (value == null) mProps.remove(name);
        else mProps.put(name, value);
    }
    public Map<String, String> getProperties() { return mProps; }

    /** Copies every property of style over this one's. */
    public void setAllProperties(CssStyle style) {
        if (style != null) mProps.putAll(style.mProps);
    }

    @SuppressWarnings("unchecked")
    public Object clone() {
        try {
            CssStyle c = (CssStyle) super.clone();
            c.mProps = (LinkedHashMap<String, String>) mProps.clone();
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    static String format(Map<String, String> props) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : props.entrySet()) {
            if (sb.length() > 0) sb.append("; ");
            sb.append(e.getKey()).append(": ").append(e.getValue());
        }
        return sb.toString();
    }

    public String toString() { return format(mProps); }
}
