// Stand-in for the IDE's CSS parser: declaration blocks ("a: b; c: d") and simple rule sets.
package com.m7.wide.mldoc.css;

import java.util.LinkedHashMap;
import java.util.Map;

public class CssParseUtil {
    /** Parses "name: value; ..." (comments allowed); a part without ':' is an error. */
    public static CssDeclaration parseStyleDeclaration(String text) throws CssException {
        CssDeclaration d = new CssDeclaration();
        if (text == null) return d;
        String s = text.replaceAll("(?s)/\\*.*?\\*/", "");
        for (String part : s.split(";")) {
            if (part.trim().isEmpty()) continue;
            int colon = part.indexOf(':');
            if (colon <= 0) throw new CssException("bad declaration: " + part.trim());
            String name = part.substring(0, colon).trim().toLowerCase();
            String value = part.substring(colon + 1).trim();
            if (name.isEmpty() || !name.matches("-?[a-z][a-z0-9-]*")) throw new CssException("bad property: " + name);
            d.getProperties().put(name, value);
        }
        return d;
    }

    /** Parses "sel1, sel2 { decls } ..." into selector -> declaration (later rules add to earlier ones). */
    public static Map<String, CssDeclaration> parseRules(String text) throws CssException {
        Map<String, CssDeclaration> rules = new LinkedHashMap<>();
        String s = text.replaceAll("(?s)/\\*.*?\\*/", "");
        int i = 0;
        while (true) {
            int open = s.indexOf('{', i);
            if (open < 0) break;
            int close = s.indexOf('}', open);
            if (close < 0) throw new CssException("unclosed rule");
            CssDeclaration d = parseStyleDeclaration(s.substring(open + 1, close));
            for (String sel : s.substring(i, open).split(",")) {
                String k = sel.trim().toLowerCase();
                if (k.isEmpty()) continue;
                rules.computeIfAbsent(k, x -> new CssDeclaration()).getProperties().putAll(d.getProperties());
            }
            i = close + 1;
        }
        return rules;
    }
}
