// Stand-in for the IDE's downloadable-library provider panel: creates the new-library wizard it offers.
package com.m7.wide.jsp.facet;

import com.m7.wide.eclipse.library.NewWsLibraryWizard;
import com.m7.wide.eclipse.library.WsLibraryConfig;

public class DownloadableLibProviderInstallPanel {

    protected NewWsLibraryWizard createNewWsLibraryWiard(WsLibraryConfig config, String version) {
        return new NewWsLibraryWizard(config, version);
    }

    /** The wizard behind the panel's "New library..." button. */
    public NewWsLibraryWizard newLibraryWizard(WsLibraryConfig config, String version) {
        return createNewWsLibraryWiard(config, version);
    }
}
