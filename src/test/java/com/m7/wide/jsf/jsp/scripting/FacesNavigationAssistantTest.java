/*
 * Checks Ctrl-click navigation from #{...} expressions on the login page. navigate() sets the
 * navigation context at an offset counted back from the expression's end, runs the navigation, and
 * returns only the locations opened by that call, each reduced to URL and offset. at() builds the
 * expected location of the first occurrence of some text in a file. Comparing whole lists proves
 * that exactly one location opens.
 */
package com.m7.wide.jsf.jsp.scripting;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.Location;
import com.m7.wide.WideEnv;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.assist.NavigationAssistant;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J15: Ctrl-click in #{...} opens the bound method's source, or the bundle file at the key, and nothing more. */
class FacesNavigationAssistantTest {
    @TempDir
    Path tempDir;

    @Test
    void methodOpensItsSourceAndResourceKeyItsBundleLine() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/login.jsp").toURI().toURL(), example.webApp);
        NavigationAssistant nav = example.plugin.getDocScriptingHandlers("text/jsp")[0].getNavigationAssistant();

        DocumentElement login = FacesExpressionElemTest.expr(page, "login", "action");
        File bean = new File(example.folder, "src/com/example/tutorial/UserBean.java");
        // With suffix in} the caret is inside the method name login, which opens the bean source
        // at the login( declaration.
        assertEquals(List.of(at(bean, "login(")), navigate(nav, login, "in}"));
        // With the caret before user, the bean variable is resolved instead, which leads to the
        // faces-config file.
        assertTrue(navigate(nav, login, "user.login}").get(0).contains("/WEB-INF/faces-config.xml@"),
                "the bean variable of a method binding takes the default navigation");

        DocumentElement welcome = ElementIteratorUtil.getFirstTag(page, "outputText", "h")
                .getAttributeValue("value").getDocElement();
        File bundle = new File(example.folder, "src/com/example/tutorial/messages.properties");
        // The caret inside welcome opens the properties file at the welcome= line.
        assertEquals(List.of(at(bundle, "welcome=")), navigate(nav, welcome, "me}"));
    }

    private static String at(File file, String text) throws Exception {
        return new Location(file.toURI().toURL(), Files.readString(file.toPath()).indexOf(text), 0).toString();
    }

    private static List<String> navigate(NavigationAssistant nav, DocumentElement expr, String after) {
        // The size before navigating marks where this call's new entries begin in the shared list
        // of opened locations.
        int before = WideEnv.getEnv().getOpenedLocations().size();
        nav.setNavigationContext(expr, expr.getModelOffset() + expr.getText().length() - after.length());
        nav.navigate();
        List<Location> opened = WideEnv.getEnv().getOpenedLocations();
        // Locations are rebuilt with length 0, so only URL and offset take part in the comparison.
        return opened.subList(before, opened.size()).stream().map(l -> new Location(l.getUrl(), l.getOffset(), 0).toString()).toList();
    }
}
