/*
 * Checks the validators editor of an input field, which sums up and edits the validator tags
 * nested in that field. summary builds the editor through the factory for the field's _validators
 * attribute and reads the text of its JTextArea component. The second test reaches the private
 * inner panel and menu item classes by reflection. It drops the field's validator, adds one from
 * the merged faces-config as a menu click would, and compares the tag the panel would write with
 * the page's own tag. field finds tags by id and is shared with MethodAttrEditorTest.
 */
package com.m7.wide.jsf.jsp;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.swing.EditableListPanel;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jsf.config.ValidatorConfigElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditorFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Path;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J25: the validator child tags of a field, known by their TLD tag classes, summed up by its validators editor. */
class ValidatorsAttrEditorTest {
    @TempDir
    Path tempDir;

    @Test
    void summaryOfLoginFieldsListsTheirValidatorTags() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/login.jsp").toURI().toURL(), example.webApp);
        // An f:validator is summed up by its validatorId alone.
        assertEquals("emailValidator", summary(field(page, "email")), "f:validator shows its configured id");
        // A standard validator tag shows a title line, then one tab-indented line for each
        // attribute.
        assertEquals("Validate Long Range\n\tminimum: 0\n\tmaximum: 150", summary(field(page, "age")));
    }

    @Test
    void editedListReplacesTheValidatorsOfAClone() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/login.jsp").toURI().toURL(), example.webApp);
        TagElem age = field(page, "age");
        // Inner classes are loaded by their binary name, joined with $, because they are not
        // visible to the test.
        Constructor<?> panelClass = Class.forName(ValidatorsAttrEditor.class.getName() + "$ValidatorsPanel")
                .getDeclaredConstructor(TagElem.class);
        panelClass.setAccessible(true);
        EditableListPanel panel = (EditableListPanel) panelClass.newInstance(age);
        // After this the expected result holds only the added validator, so the age field's
        // f:validateLongRange was the list's single item.
        panel.getModel().removeItem(0);
        Constructor<?> item = Class.forName(ValidatorsAttrEditor.class.getName() + "$ValidatorMenuItem")
                .getDeclaredConstructor(ValidatorConfigElem.class);
        item.setAccessible(true);
        // The first validator of the merged config is the one the expected text shows,
        // emailValidator.
        ValidatorConfigElem configured = example.plugin.getCompoundFacesConfig().getValidators().get(0);
        ((ActionListener) panel).actionPerformed(new ActionEvent(item.newInstance(configured), 0, null));
        Method modified = panel.getClass().getMethod("getModifiedTag");
        modified.setAccessible(true);

        assertEquals("<h:inputText id=\"age\" value=\"#{user.age}\"> <f:validator validatorId=\"emailValidator\"/> </h:inputText>",
                ((TagElem) modified.invoke(panel)).getText().replaceAll("\\s+", " "));
        // The panel works on a copy, and the tag in the page keeps its original validator until
        // the modified tag is applied.
        assertTrue(age.getText().contains("<f:validateLongRange"), "the page's tag is left as it is");
    }

    /**
     * Returns the first tag in document order whose id attribute equals id, and fails the calling
     * test if no such tag exists.
     */
    static TagElem field(Document page, String id) {
        for (ElementIterator it = page.getElementIterator(null, 0, null); it.hasNext();) {
            DocumentElement e = it.nextElement();
            if (e instanceof TagElem && e.getAttributeValue("id") != null && id.equals(e.getAttributeValue("id").getString()))
                return (TagElem) e;
        }
        throw new AssertionError("no tag with id " + id);
    }

    private static String summary(TagElem field) {
        ValidatorsAttrEditor editor = (ValidatorsAttrEditor) AttrEditorFactory.createAttrEditor(field,
                field.getTagDefinition().getAttribute("_validators"));
        // Even with a null value the editor fills its summary from the field's child tags.
        editor.setValue(null);
        return ((JTextArea) editor.getEditorComponent()).getText();
    }
}
