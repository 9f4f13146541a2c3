// Stand-in for the IDE's new-library wizard: a source page (where the jars come from) and a jars page.
package com.m7.wide.eclipse.library;

import com.m7.wide.eclipse.dialog.PlainWizard;
import java.io.File;

public class NewWsLibraryWizard extends PlainWizard {
    protected WsLibraryConfig mConfig;
    protected String mVersion;
    protected WsLibrarySourcePage mSourcePage;
    protected WsLibraryJarsPage mJarsPage;

    public NewWsLibraryWizard(WsLibraryConfig config, String version) {
        mConfig = config;
        mVersion = version;
    }

    public void addPages() {
        mSourcePage = new WsLibrarySourcePage(mConfig, mVersion);
        addPage(mSourcePage);
        mJarsPage = new WsLibraryJarsPage(mConfig, false);
        addPage(mJarsPage);
    }

    public void setConfig(WsLibraryConfig config) {
        mConfig = config;
    }

    public WsLibraryConfig getConfig() {
        return mConfig;
    }

    /** Registers the library named on the source page, located in the config's scratch folder for its exact version. */
    public boolean performFinish() {
        if (mConfig == null || mConfig.getLibraryName() == null || mConfig.getLibraryName().isEmpty())
            return false;
        File base = mConfig.getDownloadScratchLocation();
        String exact = mConfig.getLibraryExactVersion();
        File location = base == null ? null : exact == null ? base : new File(base, exact);
        mConfig.getLibraryManager().addWsLibrary(new WsLibrary(mConfig.getLibraryName(), location));
        return true;
    }
}
