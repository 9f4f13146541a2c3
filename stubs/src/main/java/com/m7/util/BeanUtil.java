// Stand-in for the IDE's JavaBean naming helpers.
package com.m7.util;

public class BeanUtil {
    /** "firstName" -> "First Name"; a dotted path gives its parts' names joined by spaces. */
    public static String getBeanPropDisplayName(String propName) {
        if (propName == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (String part : propName.split("\\.")) {
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                if (i == 0) {
                    if (sb.length() > 0)
                        sb.append(' ');
                    sb.append(Character.toUpperCase(c));
                } else {
                    boolean wordStart = Character.isUpperCase(c) && !Character.isUpperCase(part.charAt(i - 1));
                    if (c == '_') {
                        sb.append(' ');
                        continue;
                    }
                    if (wordStart)
                        sb.append(' ');
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /** "name" -> "Name" (the part after get/set/is). */
    public static String capitalize(String propName) {
        if (propName == null || propName.isEmpty())
            return propName;
        return Character.toUpperCase(propName.charAt(0)) + propName.substring(1);
    }
}
