/*
 * Exercises the converter attribute editor on the products.jsp tag that has
 * converter="priceConverter". It checks the code-assist ids and navigation to the configured
 * converter. It then scripts the converter wizard through WizardDialog's static answer hook: first
 * it swaps the id for a nested convertNumber tag, then it chooses the first combo entry, which
 * leaves no converter. The edits apply to the tag editor's clone, and the page's own tag is
 * asserted unchanged. A second test reorders faces-config.xml so a for-class converter comes first
 * and checks the wizard page's initial selection. labelled and combo search the component tree
 * depth-first.
 */
package com.m7.wide.jsf.jsp;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.swing.wizard.WizardDialog;
import com.m7.swing.wizard.WizardPage;
import com.m7.wide.WideEnv;
import com.m7.wide.doceditor.marker.ElemMarker;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.WebProject;
import com.m7.wide.tagedit.AttrEditorFactory;
import com.m7.wide.webapp.WebApp;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J24: the converter of a component: a configured id, a nested converter tag, or none. */
class ConverterAttrEditorTest {
    @TempDir
    Path tempDir;

    /**
     * Clears the static wizard answer so a script cannot carry into another test.
     */
    @AfterEach
    void noUser() {
        WizardDialog.setUserAnswer(null);
    }

    /**
     * Parses products.jsp with the given web app, so a web app rebuilt after a config edit sees
     * the change. It returns the tag that holds the converter attribute's text offset.
     */
    static TagElem pricedText(ExampleProject example, WebApp webApp) throws Exception {
        Document page = DocumentFactory.createDocument(example.file("/products.jsp").toURI().toURL(), webApp);
        return DocumentUtil.offsetToTag(page, page.getText().indexOf("converter=\"priceConverter\""));
    }

    @Test
    void configuredIdReplacedByConvertNumberThenNone() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        TagElem text = pricedText(example, example.webApp);
        ConverterAttrEditor editor = (ConverterAttrEditor) AttrEditorFactory.createAttrEditor(text,
                text.getTagDefinition().getAttribute("converter"));
        editor.setValue(text.getAttributeValue("converter"));
        // Converters registered by class have no id, so only priceConverter is offered.
        assertEquals(List.of("priceConverter"), List.copyOf(editor.getCodeAssistEnum()), "for-class converters have no id");
        editor.navigateAttr();
        List<?> opened = WideEnv.getEnv().getOpenedMarkers();
        // navigateAttr opens the converter's entry in faces-config.xml as the newest marker.
        assertTrue(((ElemMarker) opened.get(opened.size() - 1)).getElement().getText().contains("<converter-id>priceConverter<"));

        // The first page's combo starts on the current id. The script picks "Convert Number" by
        // its text, then sets and commits the pattern.
        WizardDialog.setUserAnswer(wizard -> {
            WizardPage page = wizard.getPages().get(0);
            JComboBox<?> combo = combo(page);
            assertEquals("priceConverter", String.valueOf(combo.getSelectedItem()));
            for (int i = 0; i < combo.getItemCount(); i++)
                if (String.valueOf(combo.getItemAt(i)).equals("Convert Number"))
                    combo.setSelectedIndex(i);
            JTextField pattern = (JTextField) labelled(page, "pattern:");
            pattern.setText("#,##0.00");
            // postActionEvent fires the field's action listeners, so the typed pattern is taken
            // before the wizard finishes.
            pattern.postActionEvent();
            return true;
        });
        editor.customEdit();
        // The converter attribute is gone and an f:convertNumber child carries the pattern.
        assertEquals("<h:outputText value=\"#{item.price}\"><f:convertNumber pattern=\"#,##0.00\"/></h:outputText>",
                ((TagElem) editor.getTagEditor().getElement()).getText());
        WizardDialog.setUserAnswer(wizard -> {
            // Selecting the first combo entry leaves the tag with no converter at all.
            combo(wizard.getPages().get(0)).setSelectedIndex(0);
            return true;
        });
        editor.customEdit();
        assertEquals("<h:outputText value=\"#{item.price}\"/>", ((TagElem) editor.getTagEditor().getElement()).getText());
        assertTrue(text.getText().contains("converter=\"priceConverter\""), "the page's tag is edited through a clone");
    }

    @Test
    void pageOpensWhenAForClassConverterIsListedFirst() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Path config = example.file("/WEB-INF/faces-config.xml").toPath();
        String xml = Files.readString(config);
        // Cuts from the first for-class converter up to the first validator. The cut block is
        // reinserted ahead of the remaining converter openings, so a for-class converter is listed
        // first.
        String byClass = xml.substring(xml.indexOf("  <converter>\n    <converter-for-class>"), xml.indexOf("  <validator>"));
        Files.writeString(config, xml.replace(byClass, "").replace("  <converter>\n", byClass + "  <converter>\n"));
        // A new WebProject reads the edited faces-config.xml from disk.
        WebApp webApp = new WebProject(example.folder).getWebApp(0);
        assertEquals("priceConverter", String.valueOf(combo(converterPage(pricedText(example, webApp))).getSelectedItem()));
    }

    /**
     * Opens the private ConverterPage constructor by reflection and forces its components to be
     * built, so combo can find the combo box.
     */
    static WizardPage converterPage(TagElem tag) throws Exception {
        Constructor<?> c = Class.forName(ConverterAttrEditor.class.getName() + "$ConverterPage").getDeclaredConstructor(TagElem.class);
        c.setAccessible(true);
        WizardPage page = (WizardPage) c.newInstance(tag);
        page.ensureContentsCreated();
        return page;
    }

    /** The component after the label with the given text. */
    static Component labelled(Container c, String label) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component found = children[i] instanceof JLabel l && l.getText().equals(label) ? children[i + 1]
                    : children[i] instanceof Container in ? labelled(in, label) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Depth-first search for the first JComboBox. It returns null when there is none.
     */
    static JComboBox<?> combo(Container c) {
        for (Component child : c.getComponents()) {
            JComboBox<?> box = child instanceof JComboBox<?> b ? b : child instanceof Container in ? combo(in) : null;
            if (box != null)
                return box;
        }
        return null;
    }
}
