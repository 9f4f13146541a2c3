// Stand-in for the IDE's diagram helpers: fits a text into a pixel width.
package com.m7.wide.jstudio.diagram;

import java.awt.FontMetrics;

public class DiagramUtil {
    private static final String ELLIPSIS = "...";

    /** The text itself when it fits in width, else its longest prefix that fits followed by "...". */
    public static String computeText(FontMetrics fm, int width, String text) {
        if (text == null)
            return "";
        if (fm.stringWidth(text) <= width)
            return text;
        int avail = width - fm.stringWidth(ELLIPSIS);
        int n = text.length();
        while (n > 0 && fm.stringWidth(text.substring(0, n)) > avail)
            n--;
        return text.substring(0, n) + ELLIPSIS;
    }
}
