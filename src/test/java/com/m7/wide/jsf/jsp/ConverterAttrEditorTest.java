package com.m7.wide.jsf.jsp;

import static org.junit.jupiter.api.Assertions.*;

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
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J24: the converter of a component: a configured id, a nested converter tag, or none. */
class ConverterAttrEditorTest {
    @TempDir
    Path tempDir;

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
        assertEquals(List.of("priceConverter"), List.copyOf(editor.getCodeAssistEnum()), "for-class converters have no id");
        editor.navigateAttr();
        List<?> opened = WideEnv.getEnv().getOpenedMarkers();
        assertTrue(((ElemMarker) opened.get(opened.size() - 1)).getElement().getText().contains("<converter-id>priceConverter<"));

        WizardPage page = converterPage(text);
        JComboBox<?> combo = combo(page);
        assertEquals("priceConverter", String.valueOf(combo.getSelectedItem()));
        Method modified = page.getClass().getMethod("getModifiedTag");
        modified.setAccessible(true);
        for (int i = 0; i < combo.getItemCount(); i++)
            if (String.valueOf(combo.getItemAt(i)).equals("Convert Number"))
                combo.setSelectedIndex(i);
        assertEquals("<h:outputText value=\"#{item.price}\"><f:convertNumber/></h:outputText>",
                ((TagElem) modified.invoke(page)).getText());
        combo.setSelectedIndex(0);
        assertEquals("<h:outputText value=\"#{item.price}\"/>", ((TagElem) modified.invoke(page)).getText());
        assertTrue(text.getText().contains("converter=\"priceConverter\""), "the page's tag is edited through a clone");
    }

    @Test
    void pageOpensWhenAForClassConverterIsListedFirst() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Path config = example.file("/WEB-INF/faces-config.xml").toPath();
        String xml = Files.readString(config);
        String byClass = xml.substring(xml.indexOf("  <converter>\n    <converter-for-class>"), xml.indexOf("  <validator>"));
        Files.writeString(config, xml.replace(byClass, "").replace("  <converter>\n", byClass + "  <converter>\n"));
        WebApp webApp = new WebProject(example.folder).getWebApp(0);
        assertEquals("priceConverter", String.valueOf(combo(converterPage(pricedText(example, webApp))).getSelectedItem()));
    }

    static WizardPage converterPage(TagElem tag) throws Exception {
        Constructor<?> c = Class.forName(ConverterAttrEditor.class.getName() + "$ConverterPage").getDeclaredConstructor(TagElem.class);
        c.setAccessible(true);
        WizardPage page = (WizardPage) c.newInstance(tag);
        page.ensureContentsCreated();
        return page;
    }

    static JComboBox<?> combo(Container c) {
        for (Component child : c.getComponents()) {
            JComboBox<?> box = child instanceof JComboBox<?> b ? b : child instanceof Container in ? combo(in) : null;
            if (box != null)
                return box;
        }
        return null;
    }
}
