// Stand-in for the IDE's file-change notifier: listeners track URLs; the host fires changes of a URL to them.
package com.m7.wide;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileChangeNotifier {
    public static final int MODIFIED = 0;
    public static final int ADDED = 1;
    public static final int DELETED = 2;

    public interface ChangeListener {
        void fileChanged(URL url, int changeType);
    }

    private static final Map<String, Set<ChangeListener>> sListeners = new HashMap<>();

    public static synchronized void track(URL url, ChangeListener listener) {
        if (url == null || listener == null) {
            return;
        }
        sListeners.computeIfAbsent(url.toExternalForm(), k -> new LinkedHashSet<>()).add(listener);
    }

    /** Calls every listener tracking the URL, each once. */
    public static void fireFileChanged(URL url, int changeType) {
        List<ChangeListener> listeners;
        synchronized (FileChangeNotifier.class) {
            Set<ChangeListener> set = sListeners.get(url.toExternalForm());
            if (set == null) {
                return;
            }
            listeners = new ArrayList<>(set);
        }
        for (ChangeListener l : listeners) {
            l.fileChanged(url, changeType);
        }
    }
}
