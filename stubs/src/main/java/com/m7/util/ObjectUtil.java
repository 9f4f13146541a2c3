// Stand-in for the IDE's object helpers: null-safe equality and package names.
package com.m7.util;

public class ObjectUtil {

    public static boolean equalObjects(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** "a.b.C" -> "a.b"; "" for a name without a package. */
    public static String getPackageName(String className) {
        if (className == null)
            return null;
        int i = className.lastIndexOf('.');
        return i < 0 ? "" : className.substring(0, i);
    }
}
