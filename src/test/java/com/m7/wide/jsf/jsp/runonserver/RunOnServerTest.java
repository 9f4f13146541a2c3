/*
 * Checks the property tester that decides whether an editor input is a runnable Faces page, using
 * three pages of the example project plus a project object. Only login.jsp passes. A page written
 * here with the html taglib and an h tag does not pass. For each failing page, the module artifact
 * adapter returns null.
 */
package com.m7.wide.jsf.jsp.runonserver;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.eclipse.EclipseGlue;
import com.m7.wide.eclipse.jstudio.WideDocEditorInput;
import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.DocumentFactory;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J46 as far as it runs without a running platform: which open pages are runnable Faces pages. (The module
 * lookup after it, and FacesJSPDOMDocUtil's parse of a closed file, need WTP's running platform.)
 */
class RunOnServerTest {
    @TempDir
    Path tempDir;

    @Test
    void onlyOpenFacesJspPagesAreRunnable() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Files.writeString(example.file("/plain.jsp").toPath(),
            "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\" %>\n<html><body><h:outputText value=\"x\"/></body></html>\n");
        FacesPagePropertyTester tester = new FacesPagePropertyTester();
        for (String page : new String[] { "/login.jsp", "/index.html", "/plain.jsp" }) {
            WideDocEditorInput input = new WideDocEditorInput(DocumentFactory.createDocument(example.file(page).toURI().toURL(), example.webApp));
            assertEquals(page.equals("/login.jsp"), tester.test(input, "isRunnableFacesPage", null, null), page);
            // isFacesPage is false for every input here, including the runnable one.
            assertFalse(tester.test(input, "isFacesPage", null, null));
            if (!page.equals("/login.jsp"))
                assertNull(new FacesModuleArtifactAdapter().getModuleArtifact(input));
        }
        // A project, rather than a page input, is answered with false instead of failing.
        assertFalse(tester.test(EclipseGlue.project(example.folder), "isRunnableFacesPage", null, null), "not a file");
    }
}
