// Stand-in for the IDE's string helpers: splitting and joining delimited lists.
package com.m7.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StringUtil {

    public static List<String> strToList(String str, char delim) {
        return strToList(str, delim, false);
    }

    /** Splits at delim; null for a null string. With trim, parts are trimmed and empty ones dropped. */
    public static List<String> strToList(String str, char delim, boolean trim) {
        if (str == null)
            return null;
        List<String> result = new ArrayList<>();
        int start = 0;
        while (true) {
            int i = str.indexOf(delim, start);
            String part = i < 0 ? str.substring(start) : str.substring(start, i);
            if (trim)
                part = part.trim();
            if (!trim || part.length() > 0)
                result.add(part);
            if (i < 0)
                break;
            start = i + 1;
        }
        return result;
    }

    public static String listToStr(Collection<?> list, char delim) {
        return listToStr(list, String.valueOf(delim));
    }

    public static String listToStr(Collection<?> list, String delim) {
        if (list == null)
            return null;
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object o : list) {
            if (!first)
                sb.append(delim);
            sb.append(o);
            first = false;
        }
        return sb.toString();
    }

    public static boolean startsWithAny(String str, String[] prefixes) {
        if (str == null || prefixes == null)
            return false;
        for (String p : prefixes)
            if (p != null && str.startsWith(p))
                return true;
        return false;
    }

    public static boolean startsWithAny(String str, Collection<String> prefixes) {
        return prefixes != null && startsWithAny(str, prefixes.toArray(new String[0]));
    }
}
