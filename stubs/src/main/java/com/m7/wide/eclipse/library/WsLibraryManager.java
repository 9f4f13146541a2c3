// Stand-in for the IDE's workspace library manager: the defined libraries of one manager, by name.
package com.m7.wide.eclipse.library;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WsLibraryManager {
    private static final Map<String, WsLibraryManager> sManagers = new HashMap<>();
    private final Map<String, WsLibrary> mLibraries = new LinkedHashMap<>();

    public static synchronized WsLibraryManager getManager(String managerName) {
        return sManagers.computeIfAbsent(managerName, n -> new WsLibraryManager());
    }

    public synchronized void addWsLibrary(WsLibrary library) {
        mLibraries.put(library.getName(), library);
    }

    public synchronized WsLibrary getWsLibrary(String name) {
        return mLibraries.get(name);
    }

    public synchronized boolean hasWsLibrary(String name) {
        return mLibraries.containsKey(name);
    }
}
