/*
 * Drives the dataTable design view and its edit actions against the example project's pages, then
 * runs the dataTable wizard without a dialog. Every check reads the table through table(), which
 * flattens line breaks so assertions compare only markup. Every action gets a view created anew by
 * view(), which can also place a caret inside some text to choose the column acted on. The column
 * test depends on call order: the insert and then the delete must restore the original text before
 * the footer and header toggles run.
 */
package com.m7.wide.jsf.jsp.html.table;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.swing.wizard.WizardDialog;
import com.m7.swing.wizard.WizardPage;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jsf.jsp.html.DataTableElem;
import com.m7.wide.jsf.jsp.html.DataTableView;
import com.m7.wide.jsf.jsp.html.DataTableWizard;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mleditor.ViewFactory;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J31: dataTable design-view markup, column and header/footer actions, and the dataTable wizard. */
class DataTableActionsTest {
    /**
     * JUnit gives each test its own temporary folder, so each example project built in it starts
     * from unedited pages.
     */
    @TempDir
    Path tempDir;

    @Test
    void columnAndFacetActionsEditTheTableShownInTheView() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/products.jsp").toURI().toURL(), example.webApp);
        String original = table(page);
        String markup = view(page).getMarkup();
        // The design markup renders the table header as one cell spanning both columns (colspan
        // 2), marks each column header with m7_viewId, and includes a data row with class odd.
        assertTrue(markup.matches("(?s)<table><tr><th colspan=\"2\"[^>]*><h:outputText value=\"Products\"/></th></tr>"
                + "<tr><th m7_viewId=\"column-header\"[^>]*><h:outputText value=\"Name\"/></th>.*<tr class=\"odd\">.*"), markup);

        // The caret sits one character into the name output, so the insert, with flag true, acts
        // on that column; the check only requires a new empty column between two existing ones.
        new InsertDataTableColAction(view(page, "<h:outputText value=\"#{item.name}\""), true).actionPerformed(null);
        assertTrue(table(page).contains("</h:column><h:column></h:column><h:column>"), table(page));
        new DeleteDataTableColAction(view(page, "<h:column></h:column>")).actionPerformed(null);
        // Deleting that empty column must give back the exact original text, so this insert and
        // delete undo each other.
        assertEquals(original, table(page));

        new HeaderFooterAction(view(page), false).actionPerformed(null);
        // With false the action adds an empty footer facet as the table's last child.
        assertTrue(table(page).endsWith("</h:column><f:facet name=\"footer\"/></h:dataTable>"), table(page));
        new HeaderFooterAction(view(page), true).actionPerformed(null);
        // With true the table-level Products header goes, while the column's own header facet
        // stays.
        assertFalse(table(page).contains("Products"), table(page));
        assertTrue(table(page).contains("<f:facet name=\"header\"><h:outputText value=\"Name\"/></f:facet>"));
    }

    @Test
    void wizardGeneratesColumnsWithHeadersForTheChosenFields() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/order.jsp").toURI().toURL(), example.webApp);
        DataTableWizard wizard = new DataTableWizard((DataTableElem) page.createTagElement("h", "dataTable"), null);
        // A dialog is constructed around the wizard before its pages are driven; the instance
        // itself is not kept.
        new WizardDialog(wizard);
        Variable catalog = example.plugin.getExternalVars(page).stream()
                .filter(v -> v.getName().equals("catalog")).findFirst().orElseThrow();
        wizard.setEnumeration(new ValueReference(catalog, "products"));
        wizard.setIterVarName("p");
        wizard.setFieldNames(List.of("name", "price"));
        // Every page is built and then entered in order, as the dialog would on Next, before the
        // fragment is read.
        for (WizardPage p : wizard.getPages()) {
            p.ensureContentsCreated();
            p.entering();
        }
        // Field name gives the header text Name and the cell value #{p.name}; only the first
        // column and the start of the second are checked.
        assertTrue(wizard.getFragment().getText().startsWith("<h:dataTable value=\"#{catalog.products}\" var=\"p\">"
                + "<h:column><f:facet name=\"header\"><h:outputText value=\"Name\"/></f:facet>"
                + "<h:outputText value=\"#{p.name}\"/></h:column><h:column>"));
    }

    private static String table(Document page) {
        String text = page.getText();
        int start = text.indexOf("<h:dataTable");
        // Adding 14, the length of the closing tag, keeps that tag in the slice; the regex removes
        // each newline together with its surrounding indentation, so layout changes do not matter.
        return text.substring(start, text.indexOf("</h:dataTable>", start) + 14).replaceAll("\\s*\\n\\s*", "");
    }

    private static DataTableView view(Document page) {
        // The +1 puts the offset inside the start tag's name, so offsetToTag resolves the
        // dataTable element itself.
        return (DataTableView) ViewFactory.createView(DocumentUtil.offsetToTag(page, page.getText().indexOf("<h:dataTable") + 1), null);
    }

    private static DataTableView view(Document page, String selectedText) {
        DataTableView view = view(page);
        // A zero-length range one character into the first match places a caret inside that text
        // without selecting anything.
        view.getRootView().getFlowPane().setSelectionRange(new Range(page.getText().indexOf(selectedText) + 1, 0));
        return view;
    }
}
