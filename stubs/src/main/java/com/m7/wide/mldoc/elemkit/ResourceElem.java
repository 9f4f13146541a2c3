// Stand-in for the IDE's resource element: an element that shows one key of a resource bundle.
package com.m7.wide.mldoc.elemkit;

public interface ResourceElem {
    void setBundleBaseName(String baseName);

    String getBundleBaseName();

    void setResourceKey(String key);

    String getResourceKey();

    String getLocalizerPluginType();
}
