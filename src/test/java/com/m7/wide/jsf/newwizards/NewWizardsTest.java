/*
 * Drives the JSF creation wizards without dialogs. The new faces-config wizard is initialised,
 * given a file and finished directly, and also through its Eclipse entry; the new page contributor
 * is given a parsed document; and the tutorial action runs twice in a temporary workspace. Results
 * are checked on disk (the new file, web.xml's javax.faces.CONFIG_FILES parameter, the tutorial's
 * files), in the plugin's config file list, and in the env's list of opened locations. Each test
 * works on its own example copy under the JUnit temporary directory.
 */
package com.m7.wide.jsf.newwizards;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.WideEnv;
import com.m7.wide.eclipse.EclipseGlue;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.WebApp;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J41 new faces-config file (also through its Eclipse entry), J42 new JSF page, J43 tutorial project. */
class NewWizardsTest {
    @TempDir
    Path tempDir;

    /**
     * Follows the wizard's order: init with the web app, then setFile, then finish only when
     * getFileError reports nothing, so an invalid location returns false without performFinish
     * being called.
     */
    private static boolean newConfig(WebApp webApp, File file) {
        NewConfigWizard wizard = new NewConfigWizard();
        wizard.init(webApp);
        wizard.setFile(file);
        return wizard.getFileError() == null && wizard.performFinish();
    }

    @Test
    void newConfigFileIsRegisteredInWebXmlAndOpened() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        File file = example.file("/WEB-INF/faces-beans.xml");
        assertTrue(newConfig(example.webApp, file));
        assertTrue(Files.readString(file.toPath()).contains("<faces-config>"));
        // The new path is appended, comma-separated, to the existing CONFIG_FILES value, which in
        // the example already lists faces-navigation.xml.
        assertTrue(Files.readString(example.file("/WEB-INF/web.xml").toPath())
            .contains("<param-value>/WEB-INF/faces-navigation.xml, /WEB-INF/faces-beans.xml</param-value>"));
        URL url = file.toURI().toURL();
        // The plugin's config file list must already contain the new file's URL without the
        // project being reopened.
        assertTrue(example.plugin.getFacesWebAppConfig().getConfigFileUrls().contains(url));
        List<?> opened = WideEnv.getEnv().getOpenedLocations();
        // The last opened location must be the new file; startsWith rather than equals allows the
        // location string to carry more after the URL.
        assertTrue(opened.get(opened.size() - 1).toString().startsWith(url.toString()), opened.toString());
        // A file outside WEB-INF is refused, checked through the same helper, so getFileError or
        // performFinish must report it.
        assertFalse(newConfig(example.webApp, example.file("/faces-x.xml")), "only under WEB-INF");
    }

    @Test
    void eclipseEntryOnASelectedProjectFinishesLikeTheSwingWizard() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        NewConfigWizard.EclipseNewConfigWizard entry = new NewConfigWizard.EclipseNewConfigWizard();
        // The selection holds the example folder as an Eclipse project, and the first argument of
        // init is passed as null.
        entry.init(null, new StructuredSelection(EclipseGlue.project(example.folder)));
        NewConfigWizard wizard = (NewConfigWizard) entry.getSwingWizard();
        // With no file set, the wizard proposes faces-config_1_1.xml under the selected project's
        // WEB-INF.
        assertEquals(example.file("/WEB-INF/faces-config_1_1.xml"), wizard.getFile());
        assertTrue(wizard.performFinish());
        // Only the appended tail is checked, so whatever the value lists before it does not
        // matter.
        assertTrue(Files.readString(example.file("/WEB-INF/web.xml").toPath()).contains(", /WEB-INF/faces-config_1_1.xml</param-value>"));
    }

    @Test
    void tutorialActionCreatesAProjectOfTheExampleWithThePluginEnabled() {
        // The tutorial action takes its workspace from this system property; clearing it in
        // finally keeps later tests from inheriting it.
        System.setProperty("wide.workspace", tempDir.toString());
        NewTutorialProject action = new NewTutorialProject();
        try {
            action.run();
            // The second run must pick a new folder, which is why the project checked below is
            // tutorial2, the one from the later run.
            action.run();
        } finally {
            System.clearProperty("wide.workspace");
        }
        WebProject project = action.getProject();
        assertEquals(tempDir.resolve("tutorial2").toFile(), project.getProjectFolder());
        assertTrue(new File(project.getWebRoot(), "login.jsp").isFile());
        FacesPlugin plugin = (FacesPlugin) project.getWebApp(0).getPlugin(FacesPlugin.PLUGIN_TYPE);
        assertTrue(plugin.isEnabled());
        // The tutorial project registers two faces config files.
        assertEquals(2, plugin.getFacesWebAppConfig().getConfigFileUrls().size());
    }

    @Test
    void firstExtraConfigFileAddsTheContextParam() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Path webXml = example.file("/WEB-INF/web.xml").toPath();
        // Renames the existing context parameter so that web.xml has no CONFIG_FILES entry, which
        // makes the new file the first extra one.
        Files.writeString(webXml, Files.readString(webXml).replace("javax.faces.CONFIG_FILES", "other.PARAM"));
        // A new WebProject is built over the folder, so its web app is read from the edited
        // web.xml.
        assertTrue(newConfig(new WebProject(example.folder).getWebApp(0), example.file("/WEB-INF/faces-beans.xml")));
        // Whitespace is stripped before matching, so the layout of the inserted context-param does
        // not matter; its value lists only the new file.
        assertTrue(Files.readString(webXml).replaceAll("\\s", "").contains(
            "<context-param><param-name>javax.faces.CONFIG_FILES</param-name><param-value>/WEB-INF/faces-beans.xml</param-value></context-param>"),
            Files.readString(webXml));
    }

    @Test
    void newPageGetsCoreTaglibViewAndRememberedBundle() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        // The key faces.<project name>.pageWizard.bundleBaseName holds the remembered bundle that
        // the new page should load.
        WideEnv.getEnv().getPreferenceManager().setString("faces." + example.project.getProjectName()
            + ".pageWizard.bundleBaseName", "com.example.tutorial.messages");
        File file = example.file("/new.jsp");
        Files.writeString(file.toPath(), "<%@ page contentType=\"text/html; charset=UTF-8\" %>\n<html>\n<body>\n</body>\n</html>\n");
        Document page = DocumentFactory.createDocument(file.toURI().toURL(), example.webApp);
        NewFacesPageContributor contributor = new NewFacesPageContributor(example.webApp);
        // getPages is called before addContent, the order in which a wizard would use the
        // contributor.
        contributor.getPages();
        contributor.addContent(page);
        // The core taglib directive goes right after the page directive, loadBundle with var
        // bundle comes before f:view, f:view wraps the html element, and the final newline stays
        // outside f:view.
        assertEquals("<%@ page contentType=\"text/html; charset=UTF-8\" %>\n<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\" %>\n"
            + "<f:loadBundle basename=\"com.example.tutorial.messages\" var=\"bundle\"/><f:view><html>\n<body>\n</body>\n</html></f:view>\n",
            page.getText());
    }
}
