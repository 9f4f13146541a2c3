/*
 * Describes the values a JSF table element exposes for drawing itself: style classes, HTML table
 * attributes and named facets.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.core.FacetElem;

import java.util.List;

public interface FacesTableELem {

    // Attributes
    public static final String ROW_CLASSES_ATTR        = "rowClasses";
    public static final String COLUMN_CLASSES_ATTR     = "columnClasses";

    /**
     * Both return style class names taken from the comma-separated attributes.
     */
    List getColumnClasses();
    List getRowClasses();

    String getStyleClass();
    String getStyle();
    String getHeaderClass();
    String getFooterClass();

    // HTML attributes.

    String getWidth();
    String getBorder();
    String getCellPadding();
    String getCellSpacing();
    String getBgColor();

    // Children.

    FacetElem getNamedFacet(String name);
}
