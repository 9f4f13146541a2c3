package com.m7.wide.jsf;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.webapp.ExternalVariable;
import com.m7.wide.webapp.Variable;

import java.net.URL;
import java.nio.file.Path;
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

        Set<String> configFiles = new TreeSet<>();
        for (Object url : plugin.getFacesWebAppConfig().getConfigFileUrls())
            configFiles.add(((URL) url).getPath().replaceFirst(".*/WebContent", ""));
        assertEquals(Set.of("/WEB-INF/faces-config.xml", "/WEB-INF/faces-navigation.xml"), configFiles);

        URL pageUrl = example.file("/login.jsp").toURI().toURL();
        Document page = DocumentFactory.createDocument(pageUrl, example.webApp);
        Map<String, ExternalVariable> vars = new HashMap<>();
        for (ExternalVariable var : plugin.getExternalVars(page))
            vars.put(var.getName(), var);
        // "product" has scope none and gives no variable
        assertEquals(Set.of("user", "catalog", "settings", "shop"), vars.keySet());
        ExternalVariable user = vars.get("user");
        assertEquals(3, user.getScope());
        assertEquals("com.example.tutorial.UserBean", user.getType().getName());
        assertNotNull(user.getType().getField("email"), "bean properties come from the compiled bean class");
        assertEquals(2, vars.get("catalog").getScope());
        assertEquals(4, vars.get("settings").getScope());
        assertEquals("The user who logs in", user.getDescription());
        assertNotEquals(user.getTitle(), vars.get("shop").getTitle(), "managed and referenced beans are told apart");

        Map<?, ?> implicit = plugin.getImplicitVars("jsf-expression");
        assertEquals(11, implicit.size());
        assertEquals(4, ((Variable) implicit.get("facesContext")).getScope());
    }
}
