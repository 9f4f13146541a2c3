/*
 * Runs the dataList and newspaperTable insert wizards without a dialog. run() takes a property of
 * the catalog variable as the enumeration, sets the loop variable and field names, and builds and
 * enters every page in order. It then types into the first text field of the wizard's first page.
 * That value becomes layout for the dataList and newspaperColumns for the table.
 */
package com.m7.wide.jsf.myfaces.ext;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.swing.wizard.WizardPage;
import com.m7.wide.jstudio.bind.wizards.EnumVarWizard;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Range;
import com.m7.wide.tagedit.TagEditorFactory;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J34: dataList and newspaperTable insert wizards, driven page by page as the wizard dialog does. */
class IterateWizardsTest {
    @TempDir
    Path tempDir;

    @Test
    void wizardsFillTheNewTagsFromTheirFirstPageAndTheChosenEnumeration() throws Exception {
        Page page = new Page(tempDir, "/products.jsp");
        DataListElem list = (DataListElem) page.doc.createTagElement("t", "dataList");
        assertNull(TagEditorFactory.createTagEditor(list).getInsertFragment(), "headless, the wizard is cancelled");

        // categories are Strings, which have no display fields: the item itself becomes the one field
        DocFragmentElem fragment = run(new DataListWizard(list, null), page, "categories", "c", List.of(), "grid");
        String text = fragment.getText();
        // Replacing the zero-length range at the form's end offset inserts the fragment straight
        // after </h:form>.
        page.doc.getModifier().replace(new Range(page.tag("h:form").getRange().endOffset(), 0), fragment);
        assertEquals("<t:dataList layout=\"grid\" value=\"#{catalog.categories}\" var=\"c\"><h:outputText value=\"#{c}\"/></t:dataList>", text);
        assertTrue(page.doc.getText().contains("</h:form>" + text));

        NewspaperTableElem table = (NewspaperTableElem) page.doc.createTagElement("t", "newspaperTable");
        // Only the table's opening and the start of the first column, for the chosen field, are
        // compared.
        assertTrue(run(new NewspaperTableWizard(table, null), page, "products", "p", List.of("name"), "3").getText()
                .startsWith("<t:newspaperTable newspaperColumns=\"3\" value=\"#{catalog.products}\" var=\"p\"><h:column>"));
    }

    /** Types firstField into the wizard's own first page, chooses catalog.property, then finishes. */
    private static DocFragmentElem run(EnumVarWizard wizard, Page page, String property, String var, List<String> fields,
            String firstField) throws Exception {
        // The first external variable named catalog is used; orElseThrow fails the test if the
        // page has none.
        Variable catalog = page.example.plugin.getExternalVars(page.doc).stream()
                .filter(v -> v.getName().equals("catalog")).findFirst().orElseThrow();
        wizard.setEnumeration(new ValueReference(catalog, property));
        wizard.setIterVarName(var);
        wizard.setFieldNames(fields);
        for (WizardPage p : wizard.getPages()) {
            p.ensureContentsCreated();
            p.entering();
        }
        // The text field is filled after the pages are entered and before the fragment is read,
        // and the fragment carries the typed value.
        Page.find(wizard.getPages().get(0), JTextField.class, f -> true).setText(firstField);
        return wizard.getFragment();
    }
}
