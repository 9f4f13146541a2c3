/*
 * Exercises the Tomahawk dataScroller editors on the example tomahawk page through the package's
 * Page helper. The first test checks the values offered for the for attribute and where it
 * navigates. The second reaches the nested navigator panel by reflection and edits its per-facet
 * text and image editors. It then splices the panel's modified tag back into the page and compares
 * the resulting markup.
 */
package com.m7.wide.jsf.myfaces.ext;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.WideEnv;
import com.m7.wide.doceditor.marker.ElemMarker;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;

import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J36: a dataScroller's `for` targets and navigation, and its navigator facets editor. */
class DataScrollerTest {
    @TempDir
    Path tempDir;

    @Test
    void forOffersEarlierTablesAndNavigatesToAnyTableWithThatId() throws Exception {
        Page page = new Page(tempDir, "/tomahawk.jsp");
        DefaultAttrEditor target = page.editor("t:dataScroller", "for");
        assertEquals(List.of("sorted"), List.copyOf(target.getEnumeration()), "tables and lists after the scroller are left out");
        assertTrue(target.isNavigable());
        target.setValue(new AttributeValue("list"));
        // Navigation accepts list, which is not among the offered values, and opens a marker on
        // the dataList with that id; only the last opened marker is checked.
        target.navigateAttr();
        List<?> opened = WideEnv.getEnv().getOpenedMarkers();
        assertSame(page.tag("t:dataList"), ((ElemMarker) opened.get(opened.size() - 1)).getElement());
    }

    @Test
    void navigatorEditorAddsReplacesAndDropsFacets() throws Exception {
        Page page = new Page(tempDir, "/tomahawk.jsp");
        page.doc.setText(page.doc.getText().replace("<h:outputText value=\"First\"/>", "<t:outputText value=\"First\"/>")
                .replace("<h:graphicImage url=\"/images/last", "<t:graphicImage url=\"/images/last"));
        // Before anything changes, the summary editor lists the facets present, first and last.
        assertEquals("first, last", Page.shown(page.editor("t:dataScroller", "_navigator")));
        String name = DataScrollerNavigatorAttrEditor.class.getName();
        // The nested panel class is loaded by name, and its first declared constructor is opened
        // through Page.open; it takes the scroller tag and the taglib URIs to recognise.
        Constructor<?> ctor = Class.forName(name + "$NavigatorsPanel").getDeclaredConstructors()[0];
        Object panel = Page.open(ctor).newInstance(page.tag("t:dataScroller"),
                List.of("http://myfaces.apache.org/tomahawk", "http://java.sun.com/jsf/html"));
        // In both arrays index 0 is the first facet, 1 the previous and 3 the last, as the edits
        // below use them.
        AttrEditor[] texts = (AttrEditor[]) Page.field(panel, "mTextAttrEditors");
        AttrEditor[] images = (AttrEditor[]) Page.field(panel, "mImageAttrEditors");
        assertEquals("First", texts[0].getValue().getString()); // Tomahawk's own outputText and graphicImage are read
        assertEquals("/images/last.gif", images[3].getValue().getString());
        images[0].setValue(new AttributeValue("/images/first.gif")); // first: an image wins over its text
        texts[1].setValue(new AttributeValue("Back")); // previous: a new facet
        images[3].setValue(null); // last: both empty, the facet goes
        // In the result the first facet now holds an h:graphicImage, the previous facet is
        // appended at the end, and the last facet is gone, leaving only its whitespace behind.
        assertEquals("<t:dataScroller id=\"scroller\" for=\"sorted\" paginator=\"true\">\n"
                + "          <f:facet name=\"first\"><h:graphicImage url=\"/images/first.gif\"/></f:facet>\n"
                + "          \n        <f:facet name=\"previous\"><h:outputText value=\"Back\"/></f:facet></t:dataScroller>",
                page.replace("t:dataScroller", (TagElem) Page.call(panel, "getModifiedTag")));
    }
}
