/*
 * Drives the editor for a valueChangeListener attribute on the login page's name field from the
 * editor through its method bind dialog. The editor is created by the factory and given the tag's
 * current value. The dialog is then created from it and seeded with the same value. The test
 * checks which bean methods the tree offers, which selections count as valid, and the body
 * proposed for a new method. Finally it calls navigateAttr and checks the location last opened in
 * the environment.
 */
package com.m7.wide.jsf.jsp;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.Location;
import com.m7.wide.WideEnv;
import com.m7.wide.javasrc.MethodCreator;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditorFactory;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ValueReference;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J22: a value-change listener bound through the method bind dialog, its method opened. */
class MethodAttrEditorTest {
    @TempDir
    Path tempDir;

    @Test
    void valueListenerDialogOffersMatchingMethodsOnly() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/login.jsp").toURI().toURL(), example.webApp);
        // Reuses the id lookup helper of ValidatorsAttrEditorTest.
        TagElem name = ValidatorsAttrEditorTest.field(page, "name");
        MethodAttrEditor editor = (MethodAttrEditor) AttrEditorFactory.createAttrEditor(name,
                name.getTagDefinition().getAttribute("valueChangeListener"));
        editor.setValue(name.getAttributeValue("valueChangeListener"));

        MethodBindDialog dialog = editor.createMethodBindDialog();
        dialog.setAttributeValue(editor.getValue(), name);
        TreeModel tree = dialog.getVariablesTree().getModel();
        // The test treats the root's first child as the bean whose methods are listed as tree
        // nodes.
        Object user = tree.getChild(tree.getRoot(), 0);
        List<String> userNodes = new ArrayList<>();
        for (int i = 0; i < tree.getChildCount(user); i++)
            userNodes.add(tree.getChild(user, i).toString());
        // nameChanged() is offered while login() is not, so the tree filters methods by their fit
        // for this attribute.
        assertTrue(userNodes.contains("nameChanged()") && !userNodes.contains("login()"), userNodes.toString());
        MethodReference bound = (MethodReference) dialog.getValueRef();
        assertTrue(dialog.isSelectionValid(), "the bound method is a valid choice");
        // A reference with the same variable and a null second argument selects the bean alone,
        // which the dialog rejects.
        dialog.setValueRef(new ValueReference(bound.getVariable(), null));
        assertFalse(dialog.isSelectionValid(), "the bean itself is not");

        // getMethodCreator is not public, so it is reached by reflection.
        Method creator = MethodBindDialog.class.getDeclaredMethod("getMethodCreator");
        creator.setAccessible(true);
        // The template is read by a path relative to the working directory, so this test must run
        // from the project root.
        assertEquals(Files.readString(Path.of("src/main/resources/templates/methods/jsf-value-listener")),
                ((MethodCreator) creator.invoke(dialog)).getMethodBody(), "new method body from the sub-type's template");

        editor.navigateAttr();
        // navigateAttr records the location it opens, and the latest one is the last entry of the
        // list.
        List<Location> opened = WideEnv.getEnv().getOpenedLocations();
        Location source = opened.get(opened.size() - 1);
        String text = Files.readString(Path.of(source.getUrl().toURI()));
        // The offset must point at the start of the bound method's name in UserBean.java.
        assertTrue(source.getUrl().getPath().endsWith("/UserBean.java")
                && text.startsWith("nameChanged", source.getOffset()), source.toString());
    }
}
