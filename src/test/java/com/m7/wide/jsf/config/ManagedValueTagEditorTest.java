/*
 * Tests the tag editor shared by managed properties and managed beans: how it derives a value's
 * type from property-class, from the field in the bean's class, or from a bean's own class, and
 * how its @value and @null-value attribute editors rewrite the tag. One test records each reported
 * fragment through a listener; the other reads the element's own text after every checkbox or
 * field change. The editor helper finds a property or bean by name anywhere in the document.
 */
package com.m7.wide.jsf.config;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditorEvent;
import com.m7.wide.tagedit.TagEditorFactory;
import com.m7.wide.tagedit.TagEditorListener;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J10: initial values of managed properties and beans edited in their tag editors' initialization panel. */
class ManagedValueTagEditorTest {
    @TempDir
    Path tempDir;

    @Test
    void j10ValueReplacesNullValueAndValueTypeComesFromClassOrBeanField() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document doc = DocumentFactory.createDocument(example.file("/WEB-INF/faces-config.xml").toURI().toURL(), example.webApp);
        // age declares property-class int, which is taken as the value type.
        assertEquals("int", editor(doc, "age").getValueType(), "property-class");
        // The type of name is expected to come from the field of that name in its bean's class.
        assertEquals("java.lang.String", editor(doc, "name").getValueType(), "type of the bean's field");
        assertTrue(editor(doc, "categories").isEnumerableValueType());
        // settings is a managed bean rather than a property, so the bean's own class decides that
        // its value is a map.
        assertTrue(editor(doc, "settings").isMapValueType(), "a managed bean's own class");

        ManagedValueTagEditor age = editor(doc, "age");
        List<String> fragments = new ArrayList<>();
        age.addTagEditorListener(new TagEditorListener() {
            public void tagModified(TagEditorEvent e) { fragments.add(e.getDocFragment().getText()); }
            public void attrEditorFocusGained(AttrEditor a) {}
        });
        // The first custom panel built for managed-property holds the attribute editors; only the
        // @value field is changed, and firing its action event commits the edit.
        for (AttrEditor field : age.createCustomAttrPanels("managed-property")[0].getAttrEditors()) {
            if (field.getAttribute().getName().equals("@value")) {
                JTextField text = (JTextField) field.getEditorComponents().get(0);
                text.setText("30");
                text.postActionEvent();
            }
        }
        // Only the last fragment matters: the written value replaces the null-value element age
        // had, while property-name and property-class stay before it in order.
        assertEquals("<managed-property><property-name>age</property-name><property-class>int</property-class>"
                + "<value>30</value></managed-property>", fragments.get(fragments.size() - 1), "null-value removed");
    }

    @Test
    void j10NullValueBoxFollowsTheNewPropertysContent() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document doc = DocumentFactory.createDocument(example.file("/WEB-INF/faces-config.xml").toURI().toURL(), example.webApp);
        // A fresh managed-property with no children, so its text holds only what the null-value
        // box and the value field put there.
        TagElem property = (TagElem) doc.createTagElement(3, null, "managed-property");
        ManagedValueTagEditor editor = (ManagedValueTagEditor) TagEditorFactory.createTagEditor(property);
        JCheckBox nullValue = (JCheckBox) editor.getAttrEditor("@null-value").getEditorComponents().get(0);
        nullValue.setSelected(true);
        assertTrue(property.getText().contains("<null-value/>"), property.getText());
        // Clearing the box removes the null-value element entirely rather than leaving an empty
        // one behind.
        nullValue.setSelected(false);
        assertFalse(property.getText().contains("null-value"), property.getText());
        // With the box set again, committing a value must replace <null-value/> and leave value as
        // the only child.
        nullValue.setSelected(true);
        JTextField value = (JTextField) editor.getAttrEditor("@value").getEditorComponents().get(0);
        value.setText("30");
        value.postActionEvent();
        assertEquals("<managed-property><value>30</value></managed-property>", property.getText().replaceAll("\\s", ""));
        // The box is expected to follow the tag's content, so it unticks once its element is gone.
        assertFalse(nullValue.isSelected(), "the removed null-value is no longer shown");
    }

    /** The editor of the managed property, or else of the managed bean, of that name. */
    static ManagedValueTagEditor editor(Document doc, String name) {
        // Every element is visited in document order, and the editor is returned for the first
        // property or bean whose name matches, so when a property and a bean share a name the
        // earlier one wins.
        for (ElementIterator it = doc.getElementIterator(null, 0, null); it.hasNext();) {
            Object e = it.nextElement();
            if (e instanceof ManagedPropertyElem && name.equals(((ManagedPropertyElem) e).getPropertyName())
                    || e instanceof ManagedBeanElem && name.equals(((ManagedBeanElem) e).getBeanName()))
                return (ManagedValueTagEditor) TagEditorFactory.createTagEditor((TagElem) e);
        }
        throw new AssertionError(name);
    }
}
