// Stand-in for the IDE's Java type-name helpers.
package com.m7.util;

import java.util.Map;

public class TypeUtil {
    private static final Map<String, Class<?>> PRIMITIVES = Map.of(
            "boolean", boolean.class, "byte", byte.class, "char", char.class, "short", short.class,
            "int", int.class, "long", long.class, "float", float.class, "double", double.class,
            "void", void.class);

    public static boolean isPrimitive(String typeName) {
        return typeName != null && PRIMITIVES.containsKey(typeName.trim());
    }

    /** The primitive class for a primitive type name, else null. */
    public static Class<?> getPrimitiveClass(String typeName) {
        return typeName == null ? null : PRIMITIVES.get(typeName.trim());
    }

    /** "java.util.List" -> "List"; "a.B[]" -> "B[]". */
    public static String getShortName(String typeName) {
        if (typeName == null)
            return null;
        int lt = typeName.indexOf('<');
        String base = lt < 0 ? typeName : typeName.substring(0, lt);
        int dot = base.lastIndexOf('.');
        return dot < 0 ? typeName : typeName.substring(dot + 1);
    }

    /** Package part of a qualified name, "" when there is none. */
    public static String getPackageName(String className) {
        int dot = className.lastIndexOf('.');
        return dot < 0 ? "" : className.substring(0, dot);
    }
}
