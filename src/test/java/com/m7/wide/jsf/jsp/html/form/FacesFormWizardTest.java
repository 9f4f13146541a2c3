/*
 * Drives the h:form insert wizard without showing dialogs, by installing answer callbacks that
 * fill each wizard and list dialog as a user would. Asking the form's tag editor for its insert
 * fragment starts the form wizard. Inside it, a bind dialog's new-bean action opens a second
 * wizard, which the same callback fills. That wizard writes a new managed bean into the
 * faces-config picked by the list-dialog answer. The test then checks both the config file and the
 * generated form. The answers are static, so they are cleared after each test.
 */
package com.m7.wide.jsf.jsp.html.form;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.swing.wizard.WizardDialog;
import com.m7.swing.wizard.WizardPage;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jstudio.bind.BindDialog;
import com.m7.wide.jstudio.util.ListDialog;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditorFactory;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J27: the h:form insert wizard, filled as a user fills its dialog, generates the form. */
class FacesFormWizardTest {
    @TempDir
    Path tempDir;

    @AfterEach
    void noUser() {
        // Clearing the static answers keeps them from filling dialogs opened by later tests.
        WizardDialog.setUserAnswer(null);
        ListDialog.setUserAnswer(null);
    }

    @Test
    void newBeanFromTheBindDialogAndTickedFieldsGiveGridWithMessagesAndSubmitButton() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/order.jsp").toURI().toURL(), example.webApp);
        TagElem form = page.createTagElement("h", "form");
        // The callback receives the offered URLs and picks faces-config.xml, the file the new bean
        // is written to. If no URL matches it returns null.
        ListDialog.setUserAnswer(urls -> urls.stream().filter(u -> u.toString().endsWith("/faces-config.xml")).findFirst().orElse(null));
        WizardDialog.setUserAnswer(wizard -> {
            try {
                List<WizardPage> pages = wizard.getPages();
                // Any wizard other than the form wizard is the one opened by the new-bean action.
                // Its first text field takes the bean name and its last one the class.
                if (!(wizard instanceof FacesFormWizard)) {
                    List<JTextField> fields = all(pages.get(0), JTextField.class);
                    fields.get(0).setText("member");
                    fields.get(fields.size() - 1).setText("com.example.tutorial.UserBean");
                    return true;
                }
                AttrEditor beanEditor = editor(pages.get(0), "mFormBeanEditor");
                // createBindDialog is declared on the editor's superclass, which is why it is
                // looked up there.
                Method bindDialog = beanEditor.getClass().getSuperclass().getDeclaredMethod("createBindDialog");
                bindDialog.setAccessible(true);
                BindDialog dialog = (BindDialog) bindDialog.invoke(beanEditor);
                // The action is a private inner class of FormBeanPage, and its first constructor
                // takes the bind dialog. Running it opens the nested wizard handled above.
                Constructor<?> newBean = Class.forName(FormBeanPage.class.getName() + "$NewManagedBeanAction").getDeclaredConstructors()[0];
                newBean.setAccessible(true);
                ((Action) newBean.newInstance(dialog)).actionPerformed(null);
                assertEquals("member", dialog.getValueRef().getVariable().getName(), "the new bean is chosen");
                // The bean editor is then bound to #{member}, the reference to the bean just
                // created.
                beanEditor.setValue(AttrValueUtil.newAttrValue(form, "value", "#{member}", true));
                editor(pages.get(0), "mActionEditor").setValue(new AttributeValue("#{member.login}"));
                // With bean and action set, the first page lets the wizard go on.
                assertTrue(pages.get(0).canFlipToNextPage());
                for (WizardPage p : pages) {
                    // Each later page is entered before its boxes are read and exited after, in
                    // the order the wizard would show them. Every field except birthDate is
                    // ticked.
                    if (p != pages.get(0))
                        p.entering();
                    for (JCheckBox box : all(p, JCheckBox.class))
                        box.setSelected(!box.getText().equals("birthDate"));
                    p.exited();
                }
                return true;
            } catch (ReflectiveOperationException ex) {
                throw new AssertionError(ex);
            }
        });
        // The wizard runs inside this call, so both callbacks have finished before the text is
        // read.
        String text = TagEditorFactory.createTagEditor(form).getInsertFragment().getText();

        assertTrue(Files.readString(example.file("/WEB-INF/faces-config.xml").toPath()).contains(
                "<managed-bean-name>member</managed-bean-name>\n    <managed-bean-class>com.example.tutorial.UserBean<"));
        // The form id is the bean name followed by Form, and the grid has three columns: label,
        // field and h:message.
        assertTrue(text.startsWith("<h:form id=\"memberForm\"><h:panelGrid columns=\"3\">"), text);
        assertFalse(text.contains("birthDate"), text);
        assertTrue(text.contains("<h:outputText value=\"Subscribed:\"/><h:selectBooleanCheckbox id=\"subscribed\" "
                + "value=\"#{member.subscribed}\"/><h:message for=\"subscribed\"/>"), text);
        // The submit button takes the action set on the first page.
        assertTrue(text.endsWith("</h:panelGrid><h:commandButton action=\"#{member.login}\" value=\"Submit\"/></h:form>"), text);
    }

    /**
     * Reads a private AttrEditor field of a wizard page by name.
     */
    private static AttrEditor editor(WizardPage page, String field) throws ReflectiveOperationException {
        Field f = page.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (AttrEditor) f.get(page);
    }

    /**
     * Collects every component of the given type, depth first, with each parent before its own
     * children.
     */
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container in)
                found.addAll(all(in, type));
        }
        return found;
    }
}
