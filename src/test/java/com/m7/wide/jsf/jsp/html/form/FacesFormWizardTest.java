package com.m7.wide.jsf.jsp.html.form;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.swing.wizard.WizardDialog;
import com.m7.swing.wizard.WizardPage;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;

import java.lang.reflect.Field;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J27: the h:form wizard's pages, driven as its dialog drives them, generate the form. */
class FacesFormWizardTest {
    @TempDir
    Path tempDir;

    @Test
    void beanAndActionChosenGiveGridOfFieldsWithMessagesAndSubmitButton() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/order.jsp").toURI().toURL(), example.webApp);
        TagElem form = page.createTagElement("h", "form");
        FacesFormWizard wizard = new FacesFormWizard(form, null);
        new WizardDialog(wizard);
        for (WizardPage p : wizard.getPages()) {
            p.ensureContentsCreated();
            p.entering();
            if (p instanceof FormBeanPage) {
                editor(p, "mFormBeanEditor").setValue(AttrValueUtil.newAttrValue(form, "value", "#{user}", true));
                editor(p, "mActionEditor").setValue(new AttributeValue("#{user.login}"));
                assertTrue(p.canFlipToNextPage());
            }
            p.exited();
        }
        assertTrue(wizard.performFinish());

        String text = wizard.getFragment().getText();
        assertTrue(text.startsWith("<h:form id=\"userForm\"><h:panelGrid columns=\"3\">"), text);
        assertTrue(text.contains("<h:outputText value=\"Birth Date:\"/><h:inputText id=\"birthDate\" "
                + "value=\"#{user.birthDate}\"/><h:message for=\"birthDate\"/>"), text);
        assertTrue(text.contains("<h:selectBooleanCheckbox id=\"subscribed\" value=\"#{user.subscribed}\"/>"), text);
        assertTrue(text.endsWith("</h:panelGrid><h:commandButton action=\"#{user.login}\" value=\"Submit\"/></h:form>"), text);
    }

    private static AttrEditor editor(WizardPage page, String field) throws Exception {
        Field f = page.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (AttrEditor) f.get(page);
    }
}
