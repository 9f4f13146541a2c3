// Stand-in for the IDE's message-format text helper: finds the {n} argument positions a pattern uses.
package com.m7.wide.jstudio.util;

import java.util.Collection;
import java.util.SortedSet;
import java.util.TreeSet;

public class RsrcMsg {
    private final String mText;

    public RsrcMsg(String text) {
        mText = text == null ? "" : text;
    }

    public String getText() {
        return mText;
    }

    /** The distinct argument indexes used, ascending. Quoted text ('...') is skipped, '' is a quote. */
    public Collection getUsedArgPositions() {
        SortedSet<Integer> used = new TreeSet<>();
        boolean quoted = false;
        int n = mText.length();
        for (int i = 0; i < n; i++) {
            char c = mText.charAt(i);
            if (c == '\'') {
                if (i + 1 < n && mText.charAt(i + 1) == '\'')
                    i++;
                else
                    quoted = !quoted;
            } else if (c == '{' && !quoted) {
                int j = i + 1;
                while (j < n && Character.isWhitespace(mText.charAt(j)))
                    j++;
                int start = j;
                while (j < n && Character.isDigit(mText.charAt(j)))
                    j++;
                String num = mText.substring(start, j);
                int depth = 1;
                int k = i + 1;
                for (; k < n && depth > 0; k++) {
                    char d = mText.charAt(k);
                    if (d == '{')
                        depth++;
                    else if (d == '}')
                        depth--;
                }
                if (!num.isEmpty() && depth == 0) {
                    String rest = mText.substring(j, k - 1).trim();
                    if (rest.isEmpty() || rest.startsWith(","))
                        used.add(Integer.valueOf(num));
                }
                i = k - 1;
            }
        }
        return used;
    }
}
