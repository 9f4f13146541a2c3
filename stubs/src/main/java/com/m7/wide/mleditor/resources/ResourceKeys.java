// Stand-in for the IDE's design-view resource anchor: the class its images are loaded relative to.
package com.m7.wide.mleditor.resources;

public class ResourceKeys {

    public static Class baseClass() {
        return ResourceKeys.class;
    }
}
