/*
 * Tests the Faces plug-in that the project loads for the example web app. They cover which config
 * files it finds, the bean and implicit variables it offers, its enablement and facet version, and
 * how the merged config and the variables follow file changes reported through FileChangeNotifier.
 * Each test starts from its own copy of the example project, so the edits made by one never reach
 * another.
 */
package com.m7.wide.jsf;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.FileChangeNotifier;
import com.m7.wide.Location;
import com.m7.wide.jsf.config.CompoundFacesConfig;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.project.ProjectExternalVarEvent;
import com.m7.wide.project.ProjectResourceChangeEvent;
import com.m7.wide.webapp.ExternalVariable;
import com.m7.wide.webapp.Variable;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1/J2: the plug-in loaded for the example web app by the stand-in host. */
class FacesPluginTest {
    @TempDir
    Path tempDir;

    @Test
    void loadedForExampleAppAnswersConfigAndBeanVariables() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        FacesPlugin plugin = example.plugin;
        assertNotNull(plugin, "the host creates the plug-in from its registration data");
        assertTrue(plugin.isEnabled());

        // Both example config files are expected; configFiles reduces each URL to its web path.
        assertEquals(Set.of("/WEB-INF/faces-config.xml", "/WEB-INF/faces-navigation.xml"), configFiles(plugin));

        URL pageUrl = example.file("/login.jsp").toURI().toURL();
        Document page = DocumentFactory.createDocument(pageUrl, example.webApp);
        Map<String, ExternalVariable> vars = new HashMap<>();
        // Variables are keyed by name, so a duplicate name would keep only the last one.
        for (ExternalVariable var : plugin.getExternalVars(page))
            vars.put(var.getName(), var);
        // "product" has scope none and gives no variable
        assertEquals(Set.of("user", "catalog", "settings", "shop"), vars.keySet());
        ExternalVariable user = vars.get("user");
        // Scope numbers: user, whose config scope is session, gets 3; catalog gets 2 and settings
        // 4.
        assertEquals(3, user.getScope());
        assertEquals("com.example.tutorial.UserBean", user.getType().getName());
        assertNotNull(user.getType().getField("email"), "bean properties come from the compiled bean class");
        assertEquals(2, vars.get("catalog").getScope());
        assertEquals(4, vars.get("settings").getScope());
        assertEquals("The user who logs in", user.getDescription());
        assertNotEquals(user.getTitle(), vars.get("shop").getTitle(), "managed and referenced beans are told apart");
        assertEquals("JSF Beans", user.getGroupLabel());
        // The first definition marker must sit at the first managed-bean tag of the config text,
        // which is user's.
        Location definition = user.getDefinitionMarkers()[0].getLocation();
        String configText = Files.readString(example.file("/WEB-INF/faces-config.xml").toPath());
        assertEquals(configText.indexOf("<managed-bean>"), definition.getOffset(), "the marker points at the bean's tag");

        // The implicit map is keyed by variable name; the java context in a later test gives an
        // empty map.
        Map<?, ?> implicit = plugin.getImplicitVars("jsf-expression");
        assertEquals(11, implicit.size());
        assertEquals(4, ((Variable) implicit.get("facesContext")).getScope());
    }

    @Test
    void j1EnablementConfigFilesAndMergedConfigFollowingAChange() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        FacesPlugin plugin = example.plugin;
        URL configUrl = example.file("/WEB-INF/faces-config.xml").toURI().toURL();
        // With force-disable set, no config files are listed and faces-config.xml maps to no
        // document type, yet the version is still computed from the servlet.
        plugin.setForceDisable(true);
        assertFalse(plugin.isEnabled());
        assertEquals("1.1", plugin.computeFacetVersion(), "the version needs only the Faces servlet");
        assertTrue(plugin.getFacesWebAppConfig().getConfigFileUrls().isEmpty(), "a disabled plug-in lists no config");
        assertNull(plugin.mapUrlToDocType(configUrl));
        // Clearing the flag restores everything. The config file maps to the faces-config type,
        // while a JSP page maps to null.
        plugin.setForceDisable(false);
        assertTrue(plugin.isEnabled());
        assertEquals("javax.faces.webapp.FacesServlet", plugin.getFacesWebAppConfig().getFacesServlet().getServletClass());
        assertEquals("text/xml/faces-config", plugin.mapUrlToDocType(configUrl));
        assertNull(plugin.mapUrlToDocType(example.file("/login.jsp").toURI().toURL()));

        // Counts from the example files: five beans (user, catalog, settings, product and the
        // referenced shop), three rules from the navigation file, and two converters.
        CompoundFacesConfig config = plugin.getCompoundFacesConfig();
        assertEquals(5, config.getConfigBeans().size());
        assertEquals(3, config.getNavigationRules().size(), "the rules of faces-navigation.xml");
        assertEquals(2, config.getConverters().size());
        assertEquals(Set.of("emailValidator"), config.getValidatorsMap().keySet());

        List<ProjectResourceChangeEvent> events = new ArrayList<>();
        // Events are recorded so the test can check that a variable event is sent.
        example.project.addProjectResourceChangeListener(events::add);
        Path file = example.file("/WEB-INF/faces-config.xml").toPath();
        // Renames the catalog bean and the validator id by editing the tag text, then reports the
        // change. The merged config and the page variables must follow without the plug-in being
        // reloaded.
        Files.writeString(file, Files.readString(file).replace(">catalog<", ">shelf<").replace(">emailValidator<", ">mailCheck<"));
        FileChangeNotifier.fireFileChanged(configUrl, 0);
        assertEquals(Set.of("mailCheck"), plugin.getCompoundFacesConfig().getValidatorsMap().keySet());
        assertEquals(Set.of("user", "shelf", "settings", "shop"), varNames(plugin, example.file("/login.jsp")));
        // The first recorded event must be the variable event.
        assertTrue(events.get(0) instanceof ProjectExternalVarEvent, "variable users are told");
    }

    @Test
    void disabledWithoutTheRecordedFacet() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        // The .facets file at the project root records only the web facet. After
        // configurationChanged the plug-in must be disabled and offer no beans.
        Files.writeString(tempDir.resolve(".facets"), "jst.web 2.4\n");
        example.plugin.configurationChanged();
        assertFalse(example.plugin.isEnabled());
        assertTrue(example.plugin.getCompoundFacesConfig().getConfigBeans().isEmpty());
    }

    @Test
    void webXmlChangeRereadsServletAndConfigFileList() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        FacesPlugin plugin = example.plugin;
        // The merged config is built before the change, so the checks below cover a rebuild rather
        // than a first build.
        plugin.getCompoundFacesConfig();
        // Swaps the servlet class for another Faces servlet and replaces the listed navigation
        // file with two files, one of which does not exist yet.
        changeWebXml(example, "javax.faces.webapp.FacesServlet", "org.apache.myfaces.webapp.MyFacesServlet",
                ">/WEB-INF/faces-navigation.xml<", ">/WEB-INF/extra.xml, /WEB-INF/faces-config.xml<");
        assertEquals("1.1", plugin.computeFacetVersion());
        assertEquals(Set.of("/WEB-INF/extra.xml", "/WEB-INF/faces-config.xml"), configFiles(plugin));
        assertTrue(plugin.getCompoundFacesConfig().getNavigationRules().isEmpty(), "faces-navigation.xml is no longer listed");

        // extra.xml did not exist when the config was built; it is still tracked
        Path extra = example.file("/WEB-INF/extra.xml").toPath();
        Files.writeString(extra, "<faces-config><referenced-bean><referenced-bean-name>late</referenced-bean-name>"
                + "<referenced-bean-class>com.example.tutorial.Shop</referenced-bean-class></referenced-bean></faces-config>");
        // Reporting the new file's change must add its referenced bean, late, to the page
        // variables.
        FileChangeNotifier.fireFileChanged(extra.toUri().toURL(), 0);
        assertTrue(varNames(plugin, example.file("/login.jsp")).contains("late"));

        // With a servlet class the plug-in does not know, no version is computed and no config
        // file is listed.
        changeWebXml(example, "org.apache.myfaces.webapp.MyFacesServlet", "com.example.OtherServlet");
        assertNull(plugin.computeFacetVersion());
        assertTrue(configFiles(plugin).isEmpty());
    }

    @Test
    void unknownScopeIsSessionAndOnlyPagesAndConfigsGetVariables() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        FacesPlugin plugin = example.plugin;
        Path file = example.file("/WEB-INF/faces-config.xml").toPath();
        // Removes catalog's request scope and turns settings' application scope into global. Both
        // must then get 3, like session-scoped user and the referenced shop.
        Files.writeString(file, Files.readString(file).replace("<managed-bean-scope>request</managed-bean-scope>", "")
                .replace("<managed-bean-scope>application</managed-bean-scope>", "<managed-bean-scope>global</managed-bean-scope>"));
        FileChangeNotifier.fireFileChanged(file.toUri().toURL(), 0);
        // Variables are asked for the config document itself, the first document of the merged
        // config.
        Document config = plugin.getCompoundFacesConfig().getDocuments().get(0);
        Map<String, Integer> scopes = new HashMap<>();
        for (ExternalVariable var : plugin.getExternalVars(config))
            scopes.put(var.getName(), var.getScope());
        assertEquals(Map.of("user", 3, "catalog", 3, "settings", 3, "shop", 3), scopes);

        // An HTML page gets no variables, and the java context gets no implicit ones.
        assertTrue(varNames(plugin, example.file("/index.html")).isEmpty());
        assertTrue(plugin.getImplicitVars("java").isEmpty());
    }

    private static Set<String> varNames(FacesPlugin plugin, java.io.File page) throws Exception {
        Set<String> names = new TreeSet<>();
        // Opens the page as a document of the plug-in's web app and collects the variable names,
        // sorted.
        for (ExternalVariable var : plugin.getExternalVars(DocumentFactory.createDocument(page.toURI().toURL(), plugin.getWebApp())))
            names.add(var.getName());
        return names;
    }

    private static Set<String> configFiles(FacesPlugin plugin) {
        Set<String> files = new TreeSet<>();
        for (Object url : plugin.getFacesWebAppConfig().getConfigFileUrls())
            files.add(((URL) url).getPath().replaceFirst(".*/WebContent", ""));
        return files;
    }

    /** Replaces each old text (even index) of web.xml by the next one, then reports the change. */
    private static void changeWebXml(ExampleProject example, String... oldNew) throws Exception {
        Path webXml = example.file("/WEB-INF/web.xml").toPath();
        String text = Files.readString(webXml);
        // Pairs are applied in order, so each pair works on the text that the earlier pairs
        // produced.
        for (int i = 0; i < oldNew.length; i += 2)
            text = text.replace(oldNew[i], oldNew[i + 1]);
        Files.writeString(webXml, text);
        FileChangeNotifier.fireFileChanged(webXml.toUri().toURL(), 0);
    }
}
