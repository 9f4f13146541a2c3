// Stand-in for the IDE's workspace library: a named library whose jars live in a folder.
package com.m7.wide.eclipse.library;

import java.io.File;

public class WsLibrary {
    private final String mName;
    private final File mLibraryLocation;

    public WsLibrary(String name, File libraryLocation) {
        mName = name;
        mLibraryLocation = libraryLocation;
    }

    public String getName() {
        return mName;
    }

    public File getLibraryLocation() {
        return mLibraryLocation;
    }
}
