/*
 * Base for editor views that draw a JSF table as HTML table markup. Subclasses call
 * appendTableMarkup for the opening table tag and appendTableFacet for the header or footer rows.
 * Both read their values from the element, which must implement FacesTableELem. Every table view
 * shares one block style, parsed from a fixed CSS declaration.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.css.CssException;
import com.m7.wide.mldoc.css.CssParseUtil;
import com.m7.wide.mldoc.css.CssStyle;
import com.m7.wide.mleditor.BlockView;
import com.m7.wide.mleditor.MarkupBlockView;

import java.util.HashMap;
import java.util.Map;

/** A base view for JSF table tags.
 */
public abstract class FacesTableView
    extends MarkupBlockView {

    // C'tors.

    public FacesTableView(DocumentElement elem, BlockView parentView)
    {
        super(elem, parentView);
    }

    protected void appendTableMarkup()
    {
        // The cast requires the view's element to implement FacesTableELem.
        FacesTableELem table = (FacesTableELem) getDocElement();
        // Values may be null when the tag lacks the attribute; they go into the map as they are.
        Map attributes = new HashMap();
        attributes.put("width", table.getWidth());
        attributes.put("border", table.getBorder());
        attributes.put("cellpadding", table.getCellPadding());
        attributes.put("cellspacing", table.getCellSpacing());
        attributes.put("bgcolor", table.getBgColor());
        attributes.put("style", table.getStyle());
        attributes.put("class", table.getStyleClass());
        appendTagMarkup("table", attributes, false);
    }

    protected void appendTableFacet(int countColumns, boolean isHeader)
    {
        // With zero columns there is nothing to span, so no facet row is written.
        if (countColumns == 0) {
            return;
        }
        FacesTableELem table = (FacesTableELem) getDocElement();
        String facetName = isHeader ? "header" : "footer";
        // Uses the facet named "header" or "footer". A table without that facet produces no row.
        FacetElem tableFacet = table.getNamedFacet(facetName);
        if (tableFacet == null) {
            return;
        }
        // The facet's content is wrapped in a single cell spanning all columns.
        String colTagName = isHeader ? "th" : "td";
        String facetStyleClass = isHeader ? table.getHeaderClass() : table.getFooterClass();
        appendTagMarkup("tr", null, false);
        Map attributes = new HashMap();
        // A single cell spans every column. For example, three columns give colspan=3, with the
        // header or footer class on the cell.
        attributes.put("colspan", new Integer(countColumns));
        attributes.put("class", facetStyleClass);
        // The facet element is passed along with the cell tag, and its children are written as the
        // cell's content.
        appendTagMarkup(colTagName, attributes, false, tableFacet);
        appendChildrenMarkup(tableFacet);
        appendEndTagMarkup(colTagName);
        appendEndTagMarkup("tr");
    }

    protected CssStyle getOverridingStyle()
    {
        // Parsed lazily into a static shared by all table views. If parsing throws, the field
        // stays null, null is returned, and the next call tries again.
        if (sStyle == null)
            try {
                sStyle = new CssStyle(CssParseUtil.parseStyleDeclaration(STYLE_RULE));
            } catch (CssException ex) {
            }
        return sStyle;
    }

    private static CssStyle sStyle = null;
    private static final String STYLE_RULE = "display: block; border: 1 none; padding-top: 22; margin-top: 4";

}
