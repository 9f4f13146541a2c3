/*
 * Drives the managed-bean insert wizard without showing it. Setup creates a tag editor for a new
 * managed-bean element, builds the wizard and a dialog around it, and forces both pages to build
 * their components so the tests can set fields directly. Each test fills the bean page, enters the
 * values page, adds a row through the page's table model, then finishes and reads the element's
 * text with whitespace removed. The tests also check the example's Java sources: a property added
 * in the wizard shows up as a getter in the bean class, and a new class chosen for the bean exists
 * as a file.
 */
package com.m7.wide.jsf.config;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.swing.wizard.WizardDialog;
import com.m7.swing.wizard.WizardPage;
import com.m7.util.TypeInfo;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jstudio.tags.tagtable.TagTableModel;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditorFactory;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J9: the managed-bean insert wizard, its pages filled as a user fills them. */
class ManagedBeanTagEditorTest {
    @TempDir
    Path tempDir;
    ExampleProject example;
    ManagedBeanTagEditor editor;
    ManagedBeanTagEditor.ManagedBeanWizard wizard;
    ManagedBeanTagEditor.ManagedBeanPage beanPage;
    WizardPage valuesPage;

    @BeforeEach
    void openWizard() throws Exception {
        example = new ExampleProject(tempDir);
        Document doc = DocumentFactory.createDocument(example.file("/WEB-INF/faces-config.xml").toURI().toURL(), example.webApp);
        // The element exists but no wizard has been finished for it yet, so getInsertFragment is
        // expected to be null at this point.
        editor = (ManagedBeanTagEditor) TagEditorFactory.createTagEditor((TagElem) doc.createTagElement(3, null, "managed-bean"));
        assertNull(editor.getInsertFragment(), "a cancelled wizard inserts nothing");
        wizard = editor.new ManagedBeanWizard();
        // The dialog is created but never made visible; the test keeps no reference to it.
        new WizardDialog(wizard);
        beanPage = (ManagedBeanTagEditor.ManagedBeanPage) wizard.getPages().get(0);
        beanPage.ensureContentsCreated();
        valuesPage = wizard.getPages().get(1);
        // Both pages are forced to build their components here so the tests can reach fields and
        // tables before any page is shown.
        valuesPage.ensureContentsCreated();
    }

    @Test
    void j9BeanTagGetsNameClassScopeAndPropertyAndTheClassGetsTheProperty() throws Exception {
        beanPage.mNameField.setText("user");
        beanPage.mTypeEditor.setValue(new AttributeValue("com.example.tutorial.Shop"));
        // user is already a bean name in the configuration, so finishing is refused, and getError
        // supplies the reason for the failure message.
        assertFalse(wizard.canFinish(), "bean name taken: " + beanPage.getError());
        beanPage.mNameField.setText("cart");
        beanPage.mScopeField.setSelectedItem("session");
        assertTrue(wizard.canFinish());
        // Entering the values page lays out its panel for the class chosen so far; the row added
        // then becomes the discount property of type int.
        valuesPage.entering();
        addRow(valuesPage, "discount", "int");
        wizard.performFinish();
        // Whitespace is stripped so the substring checks do not depend on the indentation the
        // wizard writes.
        String tag = editor.getElement().getText().replaceAll("\\s", "");
        for (String part : new String[] { "<managed-bean-name>cart<", "<managed-bean-class>com.example.tutorial.Shop<",
                "<managed-bean-scope>session<", "<property-name>discount</property-name><property-class>int<" })
            assertTrue(tag.contains(part), tag);
        String source = Files.readString(example.folder.toPath().resolve("src/com/example/tutorial/Shop.java"));
        assertTrue(source.contains("getDiscount()"), source);
    }

    @Test
    void j9InitialValuesComeFromThePanelShownLast() throws Exception {
        beanPage.mNameField.setText("colors");
        beanPage.mTypeEditor.setValue(new AttributeValue("com.example.tutorial.Shop"));
        valuesPage.entering();
        // Object is refused as a bean class while ArrayList and HashMap are accepted; the loop
        // ends on HashMap, so the class the wizard finishes with is a map.
        for (String type : new String[] { "java.lang.Object", "java.util.ArrayList", "java.util.HashMap" }) {
            beanPage.mTypeEditor.setValue(new AttributeValue(type));
            assertEquals(!type.equals("java.lang.Object"), wizard.canFinish(), type + ": " + beanPage.getError());
        }
        // Entering the values page again after the class changed means the row goes into the panel
        // for HashMap, so the finished tag ends with map-entries holding key red and value #f00.
        valuesPage.entering();
        addRow(valuesPage, "red", "#f00");
        wizard.performFinish();
        String tag = editor.getElement().getText().replaceAll("\\s", "");
        assertTrue(tag.endsWith("<map-entries><map-entry><key>red</key><value>#f00</value></map-entry></map-entries></managed-bean>"), tag);
    }

    @Test
    void j9NewClassChosenThenChooserCancelledIsStillCreated() throws Exception {
        beanPage.mNameField.setText("cart");
        beanPage.mNewBeanButton.setSelected(true);
        // the class named in the host's new-class dialog; the second, headless, dialog is cancelled
        beanPage.mNewTypeInfo = new TypeInfo(example.webApp, "com.example.tutorial.Cart");
        beanPage.mNewField.setText("com.example.tutorial.Cart");
        // Clicking the new-class button with mNewTypeInfo already set runs the new-class path; the
        // class is expected to be created even though the chooser that follows is cancelled, and
        // finishing must name it as the bean class.
        beanPage.mNewBeanClassButton.doClick();
        assertTrue(wizard.canFinish(), beanPage.getMessage());
        assertTrue(wizard.performFinish());
        assertTrue(editor.getElement().getText().contains("<managed-bean-class>com.example.tutorial.Cart<"));
        assertTrue(Files.exists(example.folder.toPath().resolve("src/com/example/tutorial/Cart.java")));
    }

    /**
     * Searches the page's visible components depth first for a JTable, appends a row to its
     * TagTableModel and writes the cells into that new last row; hidden components are skipped, so
     * the table of a panel not currently shown is never filled.
     */
    private static void addRow(Container page, String... cells) {
        for (Component c : page.getComponents()) {
            if (!c.isVisible())
                continue;
            if (c instanceof JTable) {
                TagTableModel model = (TagTableModel) ((JTable) c).getModel();
                model.addRow();
                for (int i = 0; i < cells.length; i++)
                    model.setValueAt(cells[i], model.getRowCount() - 1, i);
                return;
            }
            if (c instanceof Container)
                addRow((Container) c, cells);
        }
    }
}
