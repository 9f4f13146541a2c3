// Stand-in for the IDE's per-plug-in tag library handler (the plug-in's hook into tag library handling).
package com.m7.wide.webapp;

public class PluginTagLibHandler {
    private final WebAppPlugin mPlugin;

    public PluginTagLibHandler(WebAppPlugin plugin) {
        mPlugin = plugin;
    }

    public WebAppPlugin getPlugin() {
        return mPlugin;
    }
}
