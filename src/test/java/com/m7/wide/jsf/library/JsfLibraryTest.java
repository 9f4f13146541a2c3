/*
 * Checks which library configuration each JSF library wizard starts from, without creating any SWT
 * page contents. jarlib() summarises a configuration as its jarlib file name plus the site name of
 * its first jar entry. The preference page's own configuration is the default, and the source page
 * carries the second implementation's configuration.
 */
package com.m7.wide.jsf.library;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.eclipse.library.NewWsLibraryWizard;
import com.m7.wide.eclipse.library.WsLibrary;
import com.m7.wide.eclipse.library.WsLibraryConfig;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jsf.facet.JsfDownloadableLibProviderInstallPanel;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J45: JSF library definition from the preference page and the facet's library panel (no SWT page contents). */
class JsfLibraryTest {
    @TempDir
    Path tempDir;

    private static String jarlib(WsLibraryConfig config) {
        return config.getJarlibFile().getName() + " " + config.getJarLibInfoList().get(0).getDownloadSiteName();
    }

    @Test
    void preferencePageWizardsUseTheImplementationsConfig() throws Exception {
        // The example project is built before the preference page is made; the instance itself is
        // not kept.
        new ExampleProject(tempDir);
        JsfLibrariesPreferencePage page = new JsfLibrariesPreferencePage();
        WsLibraryConfig myFaces = page.getPropertiesConfig();
        assertEquals("myfaces.jarlib Apache MyFaces", jarlib(myFaces));
        // The download scratch folder ends with .jarlib, the platform separator and myfaces.
        assertTrue(myFaces.getDownloadScratchLocation().getPath().endsWith(".jarlib" + File.separator + "myfaces"));

        NewWsLibraryWizard wizard = page.createNewLibraryWizard(myFaces);
        JsfSourcePage source = (JsfSourcePage) wizard.getPages()[0];
        assertEquals("sunri.jarlib Sun Microsystems", jarlib(source.mSunRiConfig));
        assertEquals("WsLibraryJarsPage", wizard.getPages()[1].getName());

        // Editing picks the configuration by the library's jar path: a MyFaces path returns the
        // very same config object, and a sunri path returns the other one.
        assertSame(myFaces, page.createEditLibraryWizard(myFaces, new WsLibrary("mf", new File("/libs/MyFaces/myfaces-api.jar"))).getConfig());
        assertEquals("sunri.jarlib Sun Microsystems", jarlib(page.createEditLibraryWizard(myFaces, new WsLibrary("ri", new File("/libs/sunri/jsf-api.jar"))).getConfig()));

        // The facet panel's wizard, asked for version 1.1 with a null first argument, opens on the
        // same source page and starts from the default configuration.
        NewWsLibraryWizard fromPanel = new JsfDownloadableLibProviderInstallPanel().newLibraryWizard(null, "1.1");
        assertTrue(fromPanel.getPages()[0] instanceof JsfSourcePage);
        assertEquals("myfaces.jarlib Apache MyFaces", jarlib(fromPanel.getConfig()));
    }
}
