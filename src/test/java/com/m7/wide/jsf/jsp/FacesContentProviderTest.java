/*
 * Asks the Faces content provider for generators on products.jsp and checks the markup they
 * insert. A collection's first generator is an EnumVarGenerator. It needs the collection, an
 * iteration variable of the element type and the chosen fields before its fragment is built. A
 * bean's first generator is a FieldsGenerator, whose fields become a two-column h:panelGrid.
 * insert places each fragment just before the first closing h:form and returns exactly the
 * inserted text.
 */
package com.m7.wide.jsf.jsp;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.generator.EnumVarGenerator;
import com.m7.wide.mldoc.generator.FieldsGenerator;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J17/J18: a collection dropped on a Faces page becomes an h:dataTable, bean fields an h:panelGrid. */
class FacesContentProviderTest {
    @TempDir
    Path tempDir;

    @Test
    void dataTableColumnsWithHeadersAndPanelGridOfLabelledFields() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/products.jsp").toURI().toURL(), example.webApp);
        Variable catalog = var(example, page, "catalog");
        ValueReference products = new ValueReference(catalog, "products");
        EnumVarGenerator table = (EnumVarGenerator) example.plugin.getDocContentProvider().getContentGenerators(page, products).get(0);
        // The iteration variable p takes the list's element type, so its properties can be chosen
        // as columns.
        Variable item = new Variable("p", products.getType().getElementType(), 1);
        table.setEnumeration(products);
        table.setIterationVariable(item);
        table.setFields(new ValueReference[] {new ValueReference(item, "name"), new ValueReference(item, "price")});
        // Each field becomes a column whose header is the property name capitalised, for example
        // name gives "Name", and whose body is #{p.name}.
        assertEquals("<h:dataTable value=\"#{catalog.products}\" var=\"p\"><h:column><f:facet name=\"header\">"
                + "<h:outputText value=\"Name\"/></f:facet><h:outputText value=\"#{p.name}\"/></h:column><h:column>"
                + "<f:facet name=\"header\"><h:outputText value=\"Price\"/></f:facet><h:outputText value=\"#{p.price}\"/>"
                + "</h:column></h:dataTable>", insert(page, table.getFragment()));

        Variable user = var(example, page, "user");
        FieldsGenerator grid = (FieldsGenerator) example.plugin.getDocContentProvider()
                .getContentGenerators(page, new ValueReference(user, null)).get(0);
        // The grid pairs a label with a value in each row. birthDate is split into "Birth Date:",
        // with a colon.
        grid.setFields(new ValueReference[] {new ValueReference(user, "name"), new ValueReference(user, "birthDate")});
        assertEquals("<h:panelGrid columns=\"2\"><h:outputText value=\"Name:\"/><h:outputText value=\"#{user.name}\"/>"
                + "<h:outputText value=\"Birth Date:\"/><h:outputText value=\"#{user.birthDate}\"/></h:panelGrid>",
                insert(page, grid.getFragment()));
    }

    @Test
    void oneChosenFieldKeepsItsHeaderAndItemsWithoutPropertiesGetOneBareColumn() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/products.jsp").toURI().toURL(), example.webApp);
        Variable catalog = var(example, page, "catalog");
        // Each row gives the collection, one field or null, and the expected column. A field keeps
        // its header. null means no fields, which gives a single bare #{it} column.
        for (String[] c : new String[][] {{"products", "name", "<h:column><f:facet name=\"header\"><h:outputText value=\"Name\"/>"
                + "</f:facet><h:outputText value=\"#{it.name}\"/></h:column>"},
                {"categories", null, "<h:column><h:outputText value=\"#{it}\"/></h:column>"}}) {
            ValueReference collection = new ValueReference(catalog, c[0]);
            EnumVarGenerator table = (EnumVarGenerator) example.plugin.getDocContentProvider().getContentGenerators(page, collection).get(0);
            Variable it = new Variable("it", collection.getType().getElementType(), 1);
            table.setEnumeration(collection);
            table.setIterationVariable(it);
            // No fields are passed as an empty array, not as null.
            table.setFields(c[1] == null ? new ValueReference[0] : new ValueReference[] {new ValueReference(it, c[1])});
            assertTrue(insert(page, table.getFragment()).contains(c[2]), c[0]);
        }
    }

    private static Variable var(ExampleProject example, Document page, String name) {
        return example.plugin.getExternalVars(page).stream().filter(v -> v.getName().equals(name)).findFirst().get();
    }

    /**
     * Inserts at an empty range at the first closing h:form, so the fragment starts at that
     * offset. The substring runs to the next closing h:form, which is the one pushed past the
     * fragment, so the fragment must not contain that closing tag itself.
     */
    private static String insert(Document page, DocFragmentElem fragment) {
        int offset = page.getText().indexOf("</h:form>");
        page.getModifier().replace(new Range(offset, 0), fragment);
        return page.getText().substring(offset, page.getText().indexOf("</h:form>", offset));
    }
}
