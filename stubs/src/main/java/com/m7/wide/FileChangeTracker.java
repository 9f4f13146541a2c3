// Stand-in for the IDE's file-change tracker: snapshots a file and tells FileChangeNotifier when it has changed.
package com.m7.wide;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.zip.CRC32;

public class FileChangeTracker {
    private final URL mUrl;
    private String mSnapshot;

    public FileChangeTracker(URL url) {
        mUrl = url;
        mSnapshot = snapshot();
    }

    /**
     * Compares the file with the state recorded at construction (or at the last track()); when it
     * changed, fires FileChangeNotifier for the URL. Then records the current state.
     */
    public void track() {
        String now = snapshot();
        String before = mSnapshot;
        mSnapshot = now;
        if (now.equals(before)) {
            return;
        }
        int kind = before.isEmpty() ? FileChangeNotifier.ADDED
                : now.isEmpty() ? FileChangeNotifier.DELETED : FileChangeNotifier.MODIFIED;
        FileChangeNotifier.fireFileChanged(mUrl, kind);
    }

    private String snapshot() {
        File f = toFile(mUrl);
        if (f == null || !f.isFile()) {
            return "";
        }
        CRC32 crc = new CRC32();
        try {
            crc.update(Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            return f.lastModified() + ":" + f.length();
        }
        return f.lastModified() + ":" + f.length() + ":" + crc.getValue();
    }

    static File toFile(URL url) {
        if (url == null || !"file".equals(url.getProtocol())) {
            return null;
        }
        try {
            return new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            return new File(url.getPath());
        }
    }
}
