/*
 * Installs the JSF facet through JsfFacetInstallDelegate and checks the files left on disk.
 * install prepares a plain web app whose folder name contains a space: .facets lists only jst.web,
 * faces-config.xml is removed and web.xml is bare. It then runs the delegate and checks that the
 * Faces plugin, read again from disk, is enabled with version 1.1 and one config file. chosen
 * registers a named library with the "jsf" library manager and points an install config at it.
 * execute sets the static new-project flag only for the length of one call.
 */
package com.m7.wide.jsf.facet;

import static org.junit.jupiter.api.Assertions.*;

import com.bea.workshop.common.wtp.java.core.libprov.LibrariesFacetConfig;
import com.m7.wide.eclipse.EclipseGlue;
import com.m7.wide.eclipse.library.WsLibrary;
import com.m7.wide.eclipse.library.WsLibraryManager;
import com.m7.wide.eclipse.project.facet.FacetUtil;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.project.WebProject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J44: the JSF facet added to an existing plain web app (its folder name holds a space) or a new project, with the MyFaces or the Sun RI library. */
class JsfFacetInstallTest {
    @TempDir
    Path tempDir;

    /**
     * The plugin must be disabled before the run and enabled after it. The new faces-config.xml
     * must be its single config file. The returned web.xml has all whitespace removed, so callers
     * match fragments with no spaces or line breaks.
     */
    private String install(JsfDownloadableLibProviderInstallConfig libConfig) throws Exception {
        // The folder "app B" puts a space into the web root's path.
        File folder = new ExampleProject(tempDir.resolve("app B")).folder; // a space in the web root's path
        Files.writeString(folder.toPath().resolve(".facets"), "jst.web 2.4\n");
        Files.delete(folder.toPath().resolve("WebContent/WEB-INF/faces-config.xml"));
        Files.writeString(folder.toPath().resolve("WebContent/WEB-INF/web.xml"),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\">\n</web-app>\n");
        assertFalse(pluginOf(folder).isEnabled());
        execute(folder, libConfig, false);
        FacesPlugin plugin = pluginOf(folder);
        assertTrue(plugin.isEnabled());
        assertEquals("1.1", plugin.computeFacetVersion());
        assertEquals(1, plugin.getFacesWebAppConfig().getConfigFileUrls().size());
        assertTrue(Files.readString(folder.toPath().resolve("WebContent/WEB-INF/faces-config.xml")).contains("<faces-config"));
        return Files.readString(folder.toPath().resolve("WebContent/WEB-INF/web.xml")).replaceAll("\\s", "");
    }

    /**
     * FacetUtil.NewWebProjectWizard_New is static, so it is reset in finally even when the
     * delegate throws. Otherwise the flag would carry into later tests.
     */
    private static void execute(File folder, JsfDownloadableLibProviderInstallConfig libConfig, boolean newProject) throws Exception {
        FacetUtil.NewWebProjectWizard_New = newProject;
        try {
            new JsfFacetInstallDelegate().execute(EclipseGlue.project(folder), EclipseGlue.facetVersion("workshop.jsf", "1.1"),
                new LibrariesFacetConfig(libConfig), new NullProgressMonitor());
        } finally {
            FacetUtil.NewWebProjectWizard_New = false;
        }
    }

    /**
     * Adds a library with that name and location to the "jsf" manager, then builds a config that
     * names the manager and that library.
     */
    private static JsfDownloadableLibProviderInstallConfig chosen(String library, String location) {
        WsLibraryManager.getManager("jsf").addWsLibrary(new WsLibrary(library, new File(location)));
        JsfDownloadableLibProviderInstallConfig libConfig = new JsfDownloadableLibProviderInstallConfig();
        libConfig.setManagerName("jsf");
        libConfig.setLibraryName(library);
        return libConfig;
    }

    /**
     * Builds a new WebProject on each call, so the plugin state reflects what is on disk at that
     * moment.
     */
    private static FacesPlugin pluginOf(File folder) {
        return (FacesPlugin) new WebProject(folder).getWebApp(0).getPlugin(FacesPlugin.PLUGIN_TYPE);
    }

    @Test
    void installsMyFacesByDefault() throws Exception {
        // A config with no library chosen installs MyFaces, whose startup listener must appear in
        // web.xml.
        String webXml = install(new JsfDownloadableLibProviderInstallConfig());
        assertTrue(webXml.contains("<servlet-class>javax.faces.webapp.FacesServlet</servlet-class>"), webXml);
        assertTrue(webXml.contains("<url-pattern>*.jsf</url-pattern>"), webXml);
        assertTrue(webXml.contains("org.apache.myfaces.webapp.StartupServletContextListener"), webXml);
    }

    @Test
    void libraryInSunRiFolderInstallsTheReferenceImplementation() throws Exception {
        // A library located under /libs/sunri/ is typed as the Sun RI and resolves to the
        // sunri.jarlib metadata file.
        JsfDownloadableLibProviderInstallConfig libConfig = chosen("JSF RI", "/libs/sunri/jsf-api.jar");
        assertEquals(IJsfLibraryProviderConfig.SUN_RI, libConfig.getLiraryType());
        assertEquals("sunri.jarlib", libConfig.getLibraryMetaData().getJarlibFile().getName());
        String webXml = install(libConfig);
        assertTrue(webXml.contains("com.sun.faces.config.ConfigureListener"), webXml);
        assertFalse(webXml.contains("myfaces"), webXml);
        // The project's .libraries file lists exactly the chosen library name.
        assertEquals(List.of("JSF RI"), Files.readAllLines(tempDir.resolve("app B/.libraries")));
    }

    @Test
    void newProjectGetsTheTemplateInItsWebRootAndTheChosenLibrary() throws Exception {
        // The new-project path runs directly on the temp directory, with the new-project flag set.
        execute(tempDir.toFile(), chosen("MyFaces 1.1.5", "/libs/myfaces/1.1.5"), true);
        assertTrue(Files.isRegularFile(tempDir.resolve("WebContent/index.jsp")));
        assertTrue(Files.isRegularFile(tempDir.resolve("WebContent/WEB-INF/faces-config.xml")));
        // The template lands under WebContent, and no WEB-INF is created at the project root.
        assertFalse(Files.exists(tempDir.resolve("WEB-INF")));
        assertEquals(List.of("MyFaces 1.1.5"), Files.readAllLines(tempDir.resolve(".libraries")));
        FacesPlugin plugin = pluginOf(tempDir.toFile());
        assertTrue(plugin.isEnabled());
        // The plugin's only config file URL is the template's faces-config.xml.
        assertEquals(Set.of(tempDir.resolve("WebContent/WEB-INF/faces-config.xml").toUri().toURL()),
            plugin.getFacesWebAppConfig().getConfigFileUrls());
    }
}
