/*
 * Bundle activator that stores the last constructed instance in a static field; getDefault
 * constructs one on first call when none exists.
 */
package com.m7.wide.jsf;

import org.eclipse.core.runtime.Plugin;

/**
 * The plug-in's bundle activator. The platform creates it when the bundle starts; outside the
 * platform the single instance is created on first use.
 */
public class JSFPlugin extends Plugin {

    private static JSFPlugin sPlugin;

    public JSFPlugin() {
        // Each construction replaces the stored instance, so getDefault returns the most recent
        // one.
        sPlugin = this;
    }

    public static synchronized JSFPlugin getDefault() {
        if (sPlugin == null)
            new JSFPlugin();
        return sPlugin;
    }
}
