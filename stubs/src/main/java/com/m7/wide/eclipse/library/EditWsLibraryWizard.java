// Stand-in for the IDE's edit-library wizard: shows an existing library's jars.
package com.m7.wide.eclipse.library;

import com.m7.wide.eclipse.dialog.PlainWizard;

public class EditWsLibraryWizard extends PlainWizard {
    private final WsLibraryConfig mConfig;
    private final WsLibrary mLibrary;

    public EditWsLibraryWizard(WsLibraryConfig config, WsLibrary library) {
        mConfig = config;
        mLibrary = library;
    }

    public WsLibraryConfig getConfig() { return mConfig; }

    public void addPages() {
        addPage(new WsLibraryJarsPage(mConfig, true));
    }

    public boolean performFinish() {
        return true;
    }
}
