/*
 * Names of facets used by the extended components, plus a lookup of a child facet element by name.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.jsp.core.FacetElem;

public interface XFacetElem {

    public static final String HEADER_FACET="header";
    public static final String FOOTER_FACET="footer";
    public static final String POPUP_FACET="popup";
    public static final String NAVIGATION_FACET="navigation";
    public static final String BODY_FACET="body";
    public static final String FIRST_FACET="first";
    public static final String PREVIOUS_FACET="previous";
    public static final String NEXT_FACET="next";
    public static final String LAST_FACET="last";
    public static final String FASTFORWARD_FACET="fastforward";
    public static final String FASTREWIND_FACET="fastrewind";

    /**
     * Implementations return the facet with the given name.
     */
    public FacetElem getNamedFacet(String name);
}
