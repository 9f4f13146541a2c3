// Stand-in for the IDE's environment singleton: preferences, scratch folder, open editors, busy runner, managers.
package com.m7.wide;

import com.m7.wide.dialog.DialogManager;
import com.m7.wide.doceditor.DocEditor;
import com.m7.wide.javasrc.JavaSrcManager;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class WideEnv {
    private static WideEnv sEnv;

    private final PreferenceManager mPreferences = new PreferenceManager();
    private final List<Location> mOpenedLocations = new ArrayList<>();
    private final List<Marker> mOpenedMarkers = new ArrayList<>();
    private final List<File> mRefreshedPaths = new ArrayList<>();
    private final Map<String, DocEditor> mEditors = new LinkedHashMap<>();
    private final HostProjectMgr mHostProjectMgr = new HostProjectMgr();
    private Consumer<Location> mEditorOpener;
    private File mScratchFolder;
    private DialogManager mDialogManager;
    private JavaSrcManager mJavaSrcManager;
    private FormUIManager mFormUIManager;

    public static synchronized WideEnv getEnv() {
        if (sEnv == null) {
            sEnv = new WideEnv();
        }
        return sEnv;
    }

    public PreferenceManager getPreferenceManager() {
        return mPreferences;
    }

    public synchronized File getScratchFolder() {
        if (mScratchFolder == null) {
            try {
                mScratchFolder = Files.createTempDirectory("wide-scratch").toFile();
            } catch (IOException e) {
                mScratchFolder = new File(System.getProperty("java.io.tmpdir"), "wide-scratch");
                mScratchFolder.mkdirs();
            }
        }
        return mScratchFolder;
    }

    public synchronized void setEditorOpener(Consumer<Location> opener) {
        mEditorOpener = opener;
    }

    /** Records the location and hands it to the editor opener set by the shell or the start, if any. */
    public void openEditor(Location location) {
        if (location == null) {
            return;
        }
        synchronized (this) {
            mOpenedLocations.add(location);
        }
        if (mEditorOpener != null) {
            mEditorOpener.accept(location);
        }
    }

    public synchronized List<Location> getOpenedLocations() {
        return Collections.unmodifiableList(new ArrayList<>(mOpenedLocations));
    }

    /** Records the marker and opens its location when it has one. */
    public void openMarker(Marker marker) {
        synchronized (this) {
            mOpenedMarkers.add(marker);
        }
        openEditor(marker.getLocation());
    }

    public synchronized List<Marker> getOpenedMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(mOpenedMarkers));
    }

    public synchronized DocEditor getOpenedEditor(URL url) {
        return url == null ? null : mEditors.get(url.toExternalForm());
    }

    public synchronized void registerOpenedEditor(URL url, DocEditor editor) {
        mEditors.put(url.toExternalForm(), editor);
    }

    public synchronized void unregisterOpenedEditor(URL url) {
        mEditors.remove(url.toExternalForm());
    }

    public void runBusy(Runnable runnable) {
        runnable.run();
    }

    public synchronized DialogManager getDialogManager() {
        if (mDialogManager == null) {
            mDialogManager = new DialogManager();
        }
        return mDialogManager;
    }

    public synchronized JavaSrcManager getJavaSrcManager() {
        if (mJavaSrcManager == null) {
            mJavaSrcManager = new JavaSrcManager();
        }
        return mJavaSrcManager;
    }

    public synchronized FormUIManager getFormUIManager() {
        if (mFormUIManager == null) {
            mFormUIManager = new FormUIManager();
        }
        return mFormUIManager;
    }

    public HostProjectMgr getHostProjectMgr() {
        return mHostProjectMgr;
    }

    /** The host would rescan the folder; here the request is recorded. */
    public synchronized void refreshPath(File path) {
        mRefreshedPaths.add(path);
    }

    /** In-memory preferences. */
    public static class PreferenceManager {
        private final Map<String, String> mValues = new HashMap<>();

        public synchronized String getString(String key) {
            return mValues.get(key);
        }

        public synchronized void setString(String key, String value) {
            if (value == null) {
                mValues.remove(key);
            } else {
                mValues.put(key, value);
            }
        }

        public synchronized boolean getBoolean(String key, boolean defaultValue) {
            String v = mValues.get(key);
            return v == null ? defaultValue : Boolean.parseBoolean(v);
        }

        public synchronized void setBoolean(String key, boolean value) {
            mValues.put(key, Boolean.toString(value));
        }
    }

    /** The host's project manager as far as the plug-in uses it: file images (a blank placeholder). */
    public static class HostProjectMgr {
        private Image mBlank;

        public synchronized Image getFileImage(URL url) {
            if (url == null) {
                return null;
            }
            if (mBlank == null) {
                mBlank = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            }
            return mBlank;
        }
    }
}
