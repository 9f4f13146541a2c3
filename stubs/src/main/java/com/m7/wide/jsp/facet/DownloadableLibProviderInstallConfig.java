// Stand-in for the IDE's downloadable-library provider config: the library chosen in the facet wizard.
package com.m7.wide.jsp.facet;

import com.bea.workshop.common.wtp.java.core.libprov.IOperationConfig;
import com.m7.wide.eclipse.library.WsLibraryConfig;
import com.m7.wide.eclipse.library.WsLibraryManager;

public class DownloadableLibProviderInstallConfig implements IOperationConfig {
    private String mLibraryName;
    private String mManagerName = "default";

    public String getLibraryName() {
        return mLibraryName;
    }

    public void setLibraryName(String name) {
        mLibraryName = name;
    }

    public void setManagerName(String managerName) {
        mManagerName = managerName;
    }

    /** The manager the provider declares (setManagerName); not read from getLibraryMetaData, which may call this. */
    public WsLibraryManager getLibraryManager() {
        return WsLibraryManager.getManager(mManagerName);
    }

    /** The download description of the library kind; none by default. */
    public WsLibraryConfig getLibraryMetaData() {
        return null;
    }
}
