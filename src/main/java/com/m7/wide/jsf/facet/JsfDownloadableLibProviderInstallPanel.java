/*
 * Supplies the panel used by the JSF downloadable library provider, and lets it open a
 * JSF-specific new-library wizard.
 */
package com.m7.wide.jsf.facet;

import com.m7.wide.eclipse.library.NewWsLibraryWizard;
import com.m7.wide.eclipse.library.WsLibraryConfig;
import com.m7.wide.jsf.library.JsfConfigUtil;
import com.m7.wide.jsf.library.NewJsfLibraryWizard;
import com.m7.wide.jsp.facet.DownloadableLibProviderInstallPanel;

public class JsfDownloadableLibProviderInstallPanel
                         extends DownloadableLibProviderInstallPanel
{
    /**
     * Ignores the passed config and always starts the wizard from a fresh MyFaces config, passing
     * the version through unchanged.
     */
    protected NewWsLibraryWizard createNewWsLibraryWiard(WsLibraryConfig config,
                                                         final String version)
    {
        return new NewJsfLibraryWizard(JsfConfigUtil.createMyFacesConfig(), version);
    }

}
