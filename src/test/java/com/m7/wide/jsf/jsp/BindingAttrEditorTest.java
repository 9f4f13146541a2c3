/*
 * Creates BindingAttrEditor's private BindingVarFilter by reflection over the example web app. It
 * checks how the filter treats properties of the catalog bean from products.jsp: what
 * acceptValueRef returns for each, and whether each is a valid selection.
 */
package com.m7.wide.jsf.jsp;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jstudio.bind.BindDialogVarFilter;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.webapp.ExternalVariable;
import com.m7.wide.webapp.ValueReference;

import java.lang.reflect.Constructor;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J23: a component binding can only be a UIComponent value; collections and scalars only expand. */
class BindingAttrEditorTest {
    @TempDir
    Path tempDir;

    @Test
    void onlyTheCatalogTableComponentIsSelectable() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/products.jsp").toURI().toURL(), example.webApp);
        // The nested filter class is not public, so it is looked up by name and its JavaWebApp
        // constructor is opened.
        Constructor<?> c = Class.forName(BindingAttrEditor.class.getName() + "$BindingVarFilter")
                .getDeclaredConstructor(JavaWebApp.class);
        c.setAccessible(true);
        BindDialogVarFilter filter = (BindDialogVarFilter) c.newInstance(example.webApp);
        ExternalVariable catalog = example.plugin.getExternalVars(page).stream()
                .filter(v -> v.getName().equals("catalog")).findFirst().orElseThrow();

        ValueReference table = new ValueReference(catalog, "table");
        // The table property gives 1 and is a valid selection.
        assertEquals(1, filter.acceptValueRef(table));
        assertTrue(filter.isValidSelection(table), "HtmlDataTable property");
        ValueReference products = new ValueReference(catalog, "products");
        // The products list gives 2 and cannot be selected itself.
        assertEquals(2, filter.acceptValueRef(products), "a list only expands");
        assertFalse(filter.isValidSelection(products));
        // A reference with a null property stands for the bean itself, which is not selectable.
        assertFalse(filter.isValidSelection(new ValueReference(catalog, null)), "the bean is no component");
    }
}
