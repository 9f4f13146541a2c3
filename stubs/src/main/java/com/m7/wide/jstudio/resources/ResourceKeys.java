// Stand-in for the IDE's studio resource locator: message bundle base names and the class that images are loaded relative to.
package com.m7.wide.jstudio.resources;

public class ResourceKeys {
    private static final String PKG = ResourceKeys.class.getPackage().getName();

    public static String baseName() {
        return PKG + ".resources";
    }

    public static String actionsBaseName() {
        return PKG + ".action-resources";
    }

    public static Class baseClass() {
        return ResourceKeys.class;
    }
}
