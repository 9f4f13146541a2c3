/*
 * Facet tag editor for panelLayout that offers four facets: header, navigation, body and footer.
 * Each facet is paired with the key for its insert option.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

/**
 * Tag editor for Panel Layout.
 */
public class PanelLayoutTagEditor extends XFacetTagEditor
{
	private static final String INSERT_HEADER = "_insertHeader";
	private static final String INSERT_NAVIGATION = "_insertNavigation";
	private static final String INSERT_BODY = "_insertBody";
	private static final String INSERT_FOOTER = "_insertFooter";
	
	public PanelLayoutTagEditor(DocumentElement elem, TagEditInfo editInfo) {
		super(elem, editInfo);
	}
	
	protected String[][] getInsertFacets() {
		return(FACETS);
	}
	
	/**
	 * Each row pairs an insert key with a facet name, and the base editor receives the rows in
	 * this order.
	 */
	private static final String[][] FACETS = {
		{INSERT_HEADER, "header"},
		{INSERT_NAVIGATION, "navigation"},
		{INSERT_BODY, "body"},
		{INSERT_FOOTER, "footer"}
	};
}
