/*
 * Checks how the editor views show h:outputText and h:outputFormat tags, and the outputFormat
 * parameters dialog. The first test appends a bundle key and a new outputFormat to files on disk
 * before parsing. It then reads the text each tag's AtomicTextView shows: literal values stay as
 * they are, bundle keys show the bundle text, and params are substituted. The second test reaches
 * the private parameters panel by reflection. It checks that the panel makes one editor for each
 * position from 0 to the highest one used and writes their values back into the substituted text.
 */
package com.m7.wide.jsf.jsp.html;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mleditor.ViewFactory;
import com.m7.wide.mleditor.viewkit.AtomicTextView;
import com.m7.wide.mleditor.viewkit.ValueRefOutView;
import com.m7.wide.tagedit.AttrEditor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J32: outputText/outputFormat shown as fixed text, bundle text or a value reference; outputFormat parameters. */
class OutputTextViewsTest {
    @TempDir
    Path tempDir;

    @Test
    void viewsShowFixedTextBundleTextAndSubstitutedParams() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        // The key is added before the page is parsed. Its {0} is the slot the new outputFormat
        // fills with its f:param.
        Files.writeString(tempDir.resolve("src/com/example/tutorial/messages.properties"), "greeting=Hi {0}!\n",
                StandardOpenOption.APPEND);
        Path loginFile = example.file("/login.jsp").toPath();
        Files.writeString(loginFile, Files.readString(loginFile).replace("</body>",
                "<h:outputFormat value=\"#{msg.greeting}\"><f:param value=\"Ann\"/></h:outputFormat></body>"));
        Document login = open(example, "/login.jsp");
        Document products = open(example, "/products.jsp");

        assertEquals("Password:", text(tagAt(login, "<h:outputText value=\"Password:\"")));
        assertEquals("Welcome to the shop", text(tagAt(login, "<h:outputText value=\"#{msg.welcome}\"")));
        // A param that is a value reference is shown as written, while the literal param 2 is
        // substituted.
        assertEquals("Hello #{user.name}, you have 2 items", text(tagAt(products, "<h:outputFormat")));
        assertEquals("Hi Ann!", text(tagAt(login, "<h:outputFormat")));
        // A value reference that is not a bundle key gets a ValueRefOutView instead of an atomic
        // text view.
        assertInstanceOf(ValueRefOutView.class,
                ViewFactory.createView(tagAt(products, "<h:outputText value=\"#{shop.title}\""), null));
    }

    @Test
    void paramsDialogHasAnEditorForEveryPositionUpToTheHighestUsed() throws Exception {
        Document products = open(new ExampleProject(tempDir), "/products.jsp");
        OutputFormatElem format = (OutputFormatElem) tagAt(products, "<h:outputFormat");
        // The pattern uses positions 0 and 2 but skips 1.
        format.setAttributeValue("value", new AttributeValue("{0} of {2}"));

        Class<?> panelClass = Class.forName(OutputFormatParamsAttrEditor.class.getName() + "$ParamsPanel");
        Constructor<?> ctor = panelClass.getDeclaredConstructor(OutputFormatElem.class);
        ctor.setAccessible(true);
        Object panel = ctor.newInstance(format);
        Field editors = panelClass.getDeclaredField("mAttrEditors");
        editors.setAccessible(true);
        AttrEditor[] fields = (AttrEditor[]) editors.get(panel);
        // The panel makes three editors for positions 0 to 2, including the unused position 1.
        assertEquals(3, fields.length);
        fields[2].setValue(new AttributeValue("3"));
        Method modified = panelClass.getMethod("getModifiedTag");
        modified.setAccessible(true);
        // Position 0 keeps the tag's existing param, and position 2 shows the value just entered.
        assertEquals("#{user.name} of 3", text((TagElem) modified.invoke(panel)));
    }

    private static String text(TagElem tag) throws Exception {
        // The cast fails the test if the tag is not given an AtomicTextView.
        return ((AtomicTextView) ViewFactory.createView(tag, null)).getText();
    }

    private static Document open(ExampleProject example, String uri) throws Exception {
        return DocumentFactory.createDocument(example.file(uri).toURI().toURL(), example.webApp);
    }

    private static TagElem tagAt(Document page, String startText) {
        return DocumentUtil.offsetToTag(page, page.getText().indexOf(startText) + 1);
    }
}
