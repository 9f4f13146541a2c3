// Stand-in helper for the IDE's Java source handling: plain text scanning of Java sources.
package com.m7.wide.jwebapp;

import java.util.ArrayList;
import java.util.List;

public class JavaSourceText {
    /** The text with comments and the insides of string/char literals replaced by spaces (same length). */
    public static String blankCommentsAndStrings(String s) {
        char[] c = s.toCharArray();
        int i = 0;
        while (i < c.length) {
            if (c[i] == '/' && i + 1 < c.length && c[i + 1] == '/') {
                while (i < c.length && c[i] != '\n')
                    c[i++] = ' ';
            } else if (c[i] == '/' && i + 1 < c.length && c[i + 1] == '*') {
                c[i++] = ' ';
                c[i++] = ' ';
                while (i < c.length && !(c[i] == '*' && i + 1 < c.length && c[i + 1] == '/')) {
                    if (c[i] != '\n')
                        c[i] = ' ';
                    i++;
                }
                if (i < c.length) {
                    c[i++] = ' ';
                    c[i++] = ' ';
                }
            } else if (c[i] == '"' || c[i] == '\'') {
                char q = c[i++];
                while (i < c.length && c[i] != q && c[i] != '\n') {
                    if (c[i] == '\\' && i + 1 < c.length)
                        c[i++] = ' ';
                    c[i++] = ' ';
                }
                i++;
            } else {
                i++;
            }
        }
        return new String(c);
    }

    /** Index of the bracket closing the one at open, or -1 (code without comments/strings). */
    public static int matching(String code, int open, char o, char cl) {
        int depth = 0;
        for (int i = open; i < code.length(); i++) {
            char ch = code.charAt(i);
            if (ch == o)
                depth++;
            else if (ch == cl && --depth == 0)
                return i;
        }
        return -1;
    }

    /** Splits at commas not inside brackets. */
    public static List<String> splitTopLevel(String s) {
        List<String> parts = new ArrayList<>();
        int depth = 0, start = 0;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '<' || ch == '(' || ch == '[')
                depth++;
            else if (ch == '>' || ch == ')' || ch == ']')
                depth--;
            else if (ch == ',' && depth == 0) {
                parts.add(s.substring(start, i).trim());
                start = i + 1;
            }
        }
        parts.add(s.substring(start).trim());
        return parts;
    }

    /**
     * Offset of the closing brace of the named top-level type (simple name); falls back to the last
     * closing brace of the file. -1 when there is none.
     */
    public static int classEnd(String text, String simpleName) {
        String code = blankCommentsAndStrings(text);
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\\b(class|interface|enum|record)\\s+" + java.util.regex.Pattern.quote(simpleName) + "\\b")
                .matcher(code);
        if (m.find()) {
            int open = code.indexOf('{', m.end());
            if (open >= 0)
                return matching(code, open, '{', '}');
        }
        return code.lastIndexOf('}');
    }
}
