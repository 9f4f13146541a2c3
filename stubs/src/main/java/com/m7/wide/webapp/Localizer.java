// Stand-in for the IDE's localizer: the resource bundles (base names and keys) a plug-in offers to pages.
package com.m7.wide.webapp;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class Localizer {
    private final WebAppPlugin mOwner;

    public Localizer(WebAppPlugin owner) {
        mOwner = owner;
    }

    public WebAppPlugin getPlugin() {
        return mOwner;
    }

    public String getDefaultBaseName() {
        return null;
    }

    /** Base names the plug-in declares itself. */
    public Collection<String> getBaseNames() {
        return Collections.emptyList();
    }

    /** Every known base name: the declared ones and the default one. */
    public Set<String> getAllBaseNames() {
        Set<String> all = new TreeSet<>(getBaseNames());
        if (getDefaultBaseName() != null)
            all.add(getDefaultBaseName());
        return all;
    }
}
