/*
 * Element class for a dataTable column. It splits the column's direct children into facets and
 * body content. Facet lookup lives in the package-level getChildFacet, which DataTableElem also
 * uses for the table's own facets.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.util.ObjectUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

import java.util.ArrayList;
import java.util.List;

/**
 * The column tag of a data table.
 */
public class ColumnElem extends TagElem {

    public static final String TAG_NAME = "column";

    public ColumnElem(Document doc) {
        super(doc);
    }

    /**
     * The facet child (header or footer) with that name. Only direct children count, so a facet
     * of a nested table is never taken as the column's.
     */
    public FacetElem getNamedFacet(String facetName) {
        return getChildFacet(this, facetName);
    }

    /**
     * The column's children except its facets (and their end tags): the body cell content.
     */
    public List getContentElements() {
        // A single pass keeps the end tag of the last facet seen, so that end tag is skipped when
        // reached. For example, children [facet, facet end tag, text] give [text].
        int count = getChildrenCount();
        List content = new ArrayList(count);
        DocumentElement facetEnd = null;
        for (int i = 0; i < count; i++) {
            DocumentElement child = getChild(i);
            // Only the most recent facet's end tag is held, so each facet's end tag must come
            // before the next facet for it to be skipped.
            if (child == facetEnd)
                continue;
            if (child instanceof FacetElem) {
                facetEnd = ElementUtil.getEndTag((FacetElem) child);
                continue;
            }
            content.add(child);
        }
        return content;
    }

    /**
     * Linear scan that returns the first direct child facet whose name matches, compared through
     * ObjectUtil.equalObjects. Later facets with the same name are never returned, and null means
     * none was found.
     */
    static FacetElem getChildFacet(TagElem parent, String facetName) {
        int count = parent.getChildrenCount();
        for (int i = 0; i < count; i++) {
            DocumentElement child = parent.getChild(i);
            if (child instanceof FacetElem
              && ObjectUtil.equalObjects(facetName, ((FacetElem) child).getFacetName()))
                return (FacetElem) child;
        }
        return null;
    }
}
