// Stand-in for the IDE's font preferences per use (e.g. "diagram"): a face name and a point size.
package com.m7.wide.jstudio.util;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

public class FontPreferences {
    private static final Map<String, Font> sFonts = new HashMap<>();

    public static String getFontName(String key) {
        Font f = sFonts.get(key);
        return f == null ? Font.DIALOG : f.getName();
    }

    public static int getFontSize(String key) {
        Font f = sFonts.get(key);
        return f == null ? 11 : f.getSize();
    }

    public static void setFont(String key, String name, int size) {
        sFonts.put(key, new Font(name, Font.PLAIN, size));
    }
}
