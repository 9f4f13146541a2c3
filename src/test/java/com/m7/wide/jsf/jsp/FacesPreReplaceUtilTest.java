/*
 * Checks that inserting markup into Faces containers rewrites the insertion so the page stays well
 * formed. The first test builds a PreReplaceInfo for a new tag and lets FacesPreReplaceUtil adjust
 * it before the document modifier applies it. The second test makes three plain-text replacements
 * through the modifier alone, which shows that the modifier itself routes text inside a panelGroup
 * into f:verbatim. Each test parses its own page from a fresh example project.
 */
package com.m7.wide.jsf.jsp;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.PreReplaceInfo;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J20: Faces markup stays well formed when a tag is inserted. */
class FacesPreReplaceUtilTest {
    @TempDir
    Path tempDir;

    @Test
    void secondTagInsertedIntoFacetWrapsBothInPanelGroup() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/products.jsp").toURI().toURL(), example.webApp);
        String header = "<f:facet name=\"header\"><h:outputText value=\"Name\"/></f:facet>";
        // Adding 1 to the match start lands inside the opening tag's name, so offsetToTag resolves
        // the facet itself rather than its parent.
        TagElem facet = DocumentUtil.offsetToTag(page, page.getText().indexOf(header) + 1);
        TagElem code = DocumentUtil.createTagByUniqueId(page, "http://java.sun.com/jsf/html", "outputText");
        code.setAttributeValue("value", new AttributeValue("Code"));

        // A zero-length range is an insertion point, placed the facet's total model length past
        // its start.
        Range atEndOfFacet = new Range(facet.getModelOffset() + facet.getTotalModelLength(), 0);
        PreReplaceInfo pri = new PreReplaceInfo(page, atEndOfFacet, new DocFragmentElem(code));
        // ensurePanelGroupChild may rewrite both mRange and mFragment. For that reason the replace
        // below reads them back from pri instead of reusing atEndOfFacet.
        FacesPreReplaceUtil.ensurePanelGroupChild(pri, facet);
        page.getModifier().replace(pri.mRange, pri.mFragment);

        // The facet already held one child, so the result has both children moved into a new
        // h:panelGroup.
        assertTrue(page.getText().contains("<f:facet name=\"header\"><h:panelGroup><h:outputText value=\"Name\"/>"
                + "<h:outputText value=\"Code\"/></h:panelGroup></f:facet>"), page.getText());
    }

    @Test
    void textInsertedIntoPanelGroupGoesIntoOneVerbatim() throws Exception {
        ExampleProject example = new ExampleProject(tempDir);
        Document page = DocumentFactory.createDocument(example.file("/tomahawk.jsp").toURI().toURL(), example.webApp);
        String group = "<h:panelGroup><h:outputText value=\"Popup Text\"/>";
        int end = page.getText().indexOf(group) + group.length();
        // Text inserted right after the group's outputText ends up wrapped in a new f:verbatim, as
        // the final assertion shows.
        page.getModifier().replace(new Range(end, 0), text(page, "Hello"));
        // This offset points just past the closing tag of the verbatim made by the first insert.
        // Text placed here still joins that verbatim, giving Hello world.
        int verbatimEnd = page.getText().indexOf("</f:verbatim>", end) + "</f:verbatim>".length();
        page.getModifier().replace(new Range(verbatimEnd, 0), text(page, " world"));
        // The offset end now points at the verbatim's start tag, yet Oh, lands in front of Hello
        // inside it rather than in a second verbatim.
        page.getModifier().replace(new Range(end, 0), text(page, "Oh, "));

        assertTrue(page.getText().contains(group + "<f:verbatim>Oh, Hello world</f:verbatim></h:panelGroup>"), page.getText());
    }

    /**
     * Wraps a text element of the kind given by this createElement argument in a fragment, the
     * form that replace accepts.
     */
    private static DocFragmentElem text(Document page, String text) {
        DocumentElement element = page.createElement(5);
        element.setText(text);
        return new DocFragmentElem(element);
    }
}
