// Stand-in for the workshop logging service: prints exceptions and debug messages.
package com.bea.workshop.common.util.logging;

import org.eclipse.core.runtime.Plugin;

public class LoggingService {

    public static void logException(Plugin plugin, Throwable ex) {
        System.err.println("[" + pluginName(plugin) + "] exception: " + ex);
        ex.printStackTrace();
    }

    public static void logDebug(Plugin plugin, String message) {
        System.out.println("[" + pluginName(plugin) + "] " + message);
    }

    private static String pluginName(Plugin plugin) {
        return plugin == null ? "plugin" : plugin.getClass().getName();
    }
}
