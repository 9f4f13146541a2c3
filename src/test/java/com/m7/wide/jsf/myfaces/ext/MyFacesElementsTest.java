/*
 * Checks, on the tomahawk.jsp page of a fresh example copy, the models that MyFaces tags build:
 * the variables that iterating tags declare, the rendering values of inputHtml, selectOneCountry
 * and newspaperTable, the resolved stylesheet URL, htmlTag's combined inline style and its value
 * editor's list of tag names. Each check reads the first tag of that qualified name through
 * Page.tag, so the page's tag order decides which element is tested, and private members are
 * reached through Page.open.
 */
package com.m7.wide.jsf.myfaces.ext;

import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.elemkit.UntypedIterateElem;
import com.m7.wide.webapp.Variable;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J39: the models of MyFaces tags: iteration variables, rendering values, htmlTag style and value assist, stylesheet. */
class MyFacesElementsTest {
    @TempDir
    Path tempDir;

    @Test
    void tagModelsOfTheTomahawkPage() throws Exception {
        Page page = new Page(tempDir, "/tomahawk.jsp");
        // variables keeps the element's own declaration order, so tree2 must declare node before
        // toggler; the same pairs in another order fail.
        assertEquals(List.of("node:java.lang.String", "toggler:org.apache.myfaces.custom.tree2.HtmlTree"), variables(page, "t:tree2"));
        // Only two pairs are expected; the message records that no row count variable should be
        // declared here.
        assertEquals(List.of("c:java.lang.String", "row:java.lang.Integer"), variables(page, "t:dataList"), "no rowCountVar");

        InputHtmlFieldElem html = (InputHtmlFieldElem) page.tag("t:inputHtml");
        // Columns and rows are joined as one string such as 60x12, so a failure shows both values
        // at once.
        assertEquals("60x12", html.getColumns().getString() + "x" + html.getRows().getString());
        assertEquals(1, ((GenericSelectOneElem) page.tag("t:selectOneCountry")).getRenderingSize());
        assertEquals(2, ((NewspaperTableElem) page.tag("t:newspaperTable")).getNewspaperColumns());
        // The expected value is the file URL of /css/site.css inside the copied example, so the
        // link must resolve to that file rather than stay a relative path.
        assertEquals(example(page, "/css/site.css"), ((StylesheetElem) page.tag("t:stylesheet")).getLinkUrl().toString());

        // getDeclaredMethod also finds a non-public method, and Page.open lifts the access check
        // so that invoke can call it.
        Method inline = Page.open(HtmlTagElem.class.getDeclaredMethod("getInlineStyle"));
        // Per the message, the div rule's declarations are merged beneath the tag's own style, so
        // the order of the declarations in the string is part of the check.
        assertEquals("display: block; color: red; font-weight: bold", inline.invoke(page.tag("t:htmlTag")).toString(),
                "the page's div rule under the tag's own style");
        DefaultAttrEditor value = page.editor("t:htmlTag", "value");
        // List.copyOf takes a snapshot of the enumeration and fails on a null entry; with "a" at
        // index 0, the list is taken as sorted, since "a" sorts before any other tag name.
        List<?> tags = List.copyOf(value.getEnumeration());
        assertTrue(tags.contains("div") && tags.indexOf("a") == 0, "HTML tag names, sorted: " + tags);
    }

    /**
     * Casts the first tag of that name to UntypedIterateElem, which throws ClassCastException for
     * another element kind, then reads variables 0 to getCountVariables()-1.
     */
    private static List<String> variables(Page page, String tag) {
        UntypedIterateElem elem = (UntypedIterateElem) page.tag(tag);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < elem.getCountVariables(); i++) {
            Variable v = elem.getVariable(i);
            // getType().getName() gives the fully qualified class name, e.g.
            // row:java.lang.Integer.
            names.add(v.getName() + ":" + v.getType().getName());
        }
        return names;
    }

    private static String example(Page page, String uri) throws Exception {
        // Builds the URL the same way Page builds the document URL, so both sides of the
        // comparison use the same file: form.
        return page.example.file(uri).toURI().toURL().toString();
    }
}
