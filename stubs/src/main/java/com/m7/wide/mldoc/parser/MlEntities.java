// Stand-in for the IDE's markup entity table: decodes character and named entities.
package com.m7.wide.mldoc.parser;

import java.util.HashMap;
import java.util.Map;

public class MlEntities {
    private static final Map<String, Integer> NAMED = new HashMap<>();
    static {
        Object[] t = {"amp", 38, "lt", 60, "gt", 62, "quot", 34, "apos", 39, "nbsp", 160, "copy", 169, "reg", 174,
            "trade", 8482, "euro", 8364, "pound", 163, "yen", 165, "cent", 162, "sect", 167, "deg", 176, "middot", 183,
            "laquo", 171, "raquo", 187, "ndash", 8211, "mdash", 8212, "lsquo", 8216, "rsquo", 8217, "ldquo", 8220,
            "rdquo", 8221, "bull", 8226, "hellip", 8230, "times", 215, "divide", 247, "plusmn", 177, "para", 182,
            "aacute", 225, "eacute", 233, "iacute", 237, "oacute", 243, "uacute", 250, "agrave", 224, "egrave", 232,
            "ccedil", 231, "atilde", 227, "otilde", 245, "acirc", 226, "ecirc", 234, "ocirc", 244, "auml", 228,
            "ouml", 246, "uuml", 252, "szlig", 223, "ntilde", 241, "Aacute", 193, "Eacute", 201, "Ccedil", 199,
            "Auml", 196, "Ouml", 214, "Uuml", 220, "Ntilde", 209, "iexcl", 161, "iquest", 191};
        for (int i = 0; i < t.length; i += 2) NAMED.put((String) t[i], (Integer) t[i + 1]);
    }

    /** Text with &name; &#n; &#xh; entities replaced by their characters; unknown ones are kept. */
    public static String decode(String s) {
        if (s == null || s.indexOf('&') < 0) return s;
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            if (semi > i + 1 && semi - i <= 10) {
                String name = s.substring(i + 1, semi);
                Integer cp = null;
                try {
                    if (name.startsWith("#x") || name.startsWith("#X")) cp = Integer.parseInt(name.substring(2), 16);
                    else if (name.startsWith("#")) cp = Integer.parseInt(name.substring(1));
                    else cp = NAMED.get(name);
                } catch (NumberFormatException e) {
                    cp = null;
                }
                if (cp != null) {
                    sb.appendCodePoint(cp);
                    i = semi + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
