// Stand-in for the IDE's run manager: records the files of each web app to hot-deploy.
package com.m7.wide.webapp;

import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class RunManager {
    private final Map<WebApp, Set<URL>> mHotDeploy = new WeakHashMap<>();

    public synchronized void addToHotDeployList(WebApp webApp, URL url) {
        mHotDeploy.computeIfAbsent(webApp, k -> new LinkedHashSet<>()).add(url);
    }
}
