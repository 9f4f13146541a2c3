/*
 * Runs the convert-to-JSF wizard on HTML pages of the example project and reads the rewritten file
 * back. convert starts the wizard from a file URL, and the Eclipse test starts it from a workspace
 * selection. Both then share finish, which creates and enters every page in order, fills the bean
 * into the form page's first text field and finishes the wizard. The assertions check taglib
 * directives, the f:view wrapper, the loaded bundle and how each HTML field maps to a JSF tag
 * bound under the chosen bean.
 */
package com.m7.wide.jsf.converter;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.swing.wizard.WizardPage;
import com.m7.wide.eclipse.EclipseGlue;
import com.m7.wide.jsf.ExampleProject;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JTextField;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J40: the convert-to-JSF wizard on an HTML page (also through its Eclipse entry), its pages driven as the user would. */
class ConvertToJsfWizardTest {
    @TempDir
    Path tempDir;

    /**
     * Initialises the wizard with the web app and the page's URL. The converted text is what
     * finish reads back from that same file.
     */
    private static String convert(ExampleProject example, String uri, String bean) throws Exception {
        ConvertToJsfWizard wizard = new ConvertToJsfWizard();
        wizard.init(example.webApp, example.file(uri).toURI().toURL());
        return finish(wizard, example, uri, bean);
    }

    /**
     * Every page gets its contents created and its entering call, in page order, as a user
     * stepping through would. Index 1 is the form page, which stays incomplete until a bean
     * expression is typed. performFinish writes the converted page over the source file.
     */
    private static String finish(ConvertToJsfWizard wizard, ExampleProject example, String uri, String bean) throws Exception {
        for (WizardPage page : wizard.getPages()) {
            page.ensureContentsCreated();
            page.entering();
        }
        WizardPage formPage = wizard.getPages().get(1);
        assertFalse(formPage.isPageComplete(), "a converted form needs a bean");
        textField(formPage).setText(bean);
        assertTrue(formPage.isPageComplete());
        assertTrue(wizard.performFinish());
        return Files.readString(example.file(uri).toPath());
    }

    /**
     * Depth-first search for the first JTextField under the container. It returns null when there
     * is none.
     */
    private static JTextField textField(Container c) {
        for (Component k : c.getComponents()) {
            JTextField t = k instanceof JTextField f ? f : k instanceof Container cc ? textField(cc) : null;
            if (t != null)
                return t;
        }
        return null;
    }

    @Test
    void convertsIndexPageBindingFieldsToTheChosenBean() throws Exception {
        // "#{user}" is the bean expression that form fields are bound under, such as #{user.name}
        // for the field named name.
        String page = convert(new ExampleProject(tempDir), "/index.html", "#{user}");
        assertTrue(page.contains("<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\" %>"), page);
        assertTrue(page.contains("<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\" %>"), page);
        assertTrue(page.contains("<f:view>\n<f:loadBundle basename=\"com.example.tutorial.messages\" var=\"bundle\"/>\n<html>"), page);
        assertTrue(page.contains("<h:inputText id=\"name\" size=\"20\" value=\"#{user.name}\"/>"), page);
        assertTrue(page.contains("<h:selectBooleanCheckbox id=\"subscribed\" value=\"#{user.subscribed}\"/>"), page);
        // The secret field keeps its literal value because the user bean has no matching property
        // to bind.
        assertTrue(page.contains("<h:inputSecret id=\"secret\" value=\"secret\"/>"), page); // no such bean property
        assertTrue(page.contains("<f:selectItem itemLabel=\"Question\" itemValue=\"q\">"), page);
        assertTrue(page.contains("<h:inputTextarea id=\"text\" rows=\"4\" cols=\"40\""), page);
        assertTrue(page.contains("<h:outputLink value=\"login.jsp\"><f:verbatim>Log in</f:verbatim></h:outputLink>"), page);
        assertTrue(page.contains("<h:graphicImage url=\"logo.gif\"/>"), page);
        // The whole converted page is wrapped in f:view, so the file ends with the closing html
        // tag followed by the closing f:view tag.
        assertTrue(page.endsWith("</html>\n</f:view>\n"), page);
    }

    @Test
    void eclipseEntryOpensOnTheSelectedPage() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        // The Eclipse entry is initialised from a StructuredSelection holding the workspace file
        // for index.html. The Swing wizard it wraps is then driven by the same finish path.
        ConvertToJsfWizard.EclipseConvertToJsfWizard entry = new ConvertToJsfWizard.EclipseConvertToJsfWizard();
        entry.init(null, new StructuredSelection(EclipseGlue.file(EclipseGlue.project(example.folder), example.file("/index.html"))));
        String page = finish((ConvertToJsfWizard) entry.getSwingWizard(), example, "/index.html", "#{user}");
        assertTrue(page.contains("<h:inputText id=\"name\" size=\"20\" value=\"#{user.name}\"/>"), page);
    }

    @Test
    void fieldWithoutNameKeepsItsId() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        // Writes a minimal page: a text input with an id but no name, and a textarea with neither.
        Files.writeString(example.file("/p.html").toPath(),
            "<html><body><form><input type=\"text\" id=\"email\"><textarea></textarea></form></body></html>\n");
        String page = convert(example, "/p.html", "#{user}");
        // The id carries over unchanged and no value binding is added, because there is no name to
        // bind.
        assertTrue(page.contains("<h:form><h:inputText id=\"email\"/><h:inputTextarea></h:inputTextarea></h:form>"), page);
    }
}
