// Stand-in for the IDE's Eclipse-integration resource anchor: names its message bundles.
package com.m7.wide.eclipse.resources;

import com.m7.util.ObjectUtil;

public class ResourceKeys {

    public static String facetBaseName() {
        return ObjectUtil.getPackageName(ResourceKeys.class.getName()) + ".facet-resources";
    }
}
