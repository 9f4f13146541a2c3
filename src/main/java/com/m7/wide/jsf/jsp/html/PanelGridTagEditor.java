/*
 * Builds the initial content of a newly inserted panelGrid. The row count, column count and
 * header/footer flags are read from attribute editors. It appends an optional header facet, rows
 * times columns empty panelGroup cells and an optional footer facet to the grid, then wraps the
 * grid in a fragment.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditInfo;

/**
 * The panelGrid tag editor.
 *
 */
public class PanelGridTagEditor extends DefaultTagEditor
{
	/**
	 * Keys of attribute editors whose values are read only by createInsertFragment.
	 */
	private static final String COUNT_ROWS = "_countRows";
	private static final String INSERT_HEADER = "_insertHeader";
	private static final String INSERT_FOOTER = "_insertFooter";

	public PanelGridTagEditor(
	  DocumentElement elem, TagEditInfo editInfo)
	{
		super(elem, editInfo);
	}

	/**
	 * Appends a core facet holding an outputText placeholder, using the grid's tag prefix. The
	 * name "header" gets the text Header and any other name gets Footer. If the facet tag cannot
	 * be created, nothing is appended.
	 */
	private void appendFacet(String facetName)
	{
		TagElem grid = (TagElem) getElement();
		Document document = grid.getDocument();

		FacetElem facet = (FacetElem) DocumentUtil
		  .createTagByUniqueId(document, "http://java.sun.com/jsf/core",
			"facet");
		if (facet == null)
			return;

		facet.setFacetName(facetName);

		OutputTextElem textElem =
		  (OutputTextElem) document.createTagElement(
			grid.getTagPrefix(), OutputTextElem.TAG_NAME);
		textElem.setFixedText(
		  facetName.equals("header") ? "Header" : "Footer");
		facet.appendChild(textElem);

		ElementUtil.appendEndedTag(grid, facet);
	}

	public DocFragmentElem createInsertFragment()
	{
		PanelGridElem grid = (PanelGridElem) getElement();
		Integer countRows =
		  ElementUtil.getFixedIntAttrValue(grid,
			getAttrEditor(COUNT_ROWS).getValue());
		Integer countColumns =
		  ElementUtil.getFixedIntAttrValue(grid,
			getAttrEditor(PanelGridElem.COLUMNS_ATTR).getValue());
		// A blank or non-integer count defaults to 1; for example, 2 rows and 3 columns give 6
		// panelGroup cells.
		if (countRows == null)
			countRows = new Integer(1);
		if (countColumns == null)
			countColumns = new Integer(1);

		boolean insertHeader =
		  ElementUtil.getFixedBooleanAttrValue(grid,
			getAttrEditor(INSERT_HEADER).getValue());

		// Appending the header before the cells and the footer after them fixes their order in the
		// document.
		if (insertHeader)
			appendFacet("header");

		for (int i = 0;
			i < countRows.intValue() * countColumns.intValue(); ++i) {
			TagElem panelGroup =
			  grid.getDocument().createTagElement(
				grid.getTagPrefix(), PanelGroupElem.TAG_NAME);
			ElementUtil.appendEndedTag(grid, panelGroup);
		}

		boolean insertFooter =
		  ElementUtil.getFixedBooleanAttrValue(grid,
			getAttrEditor(INSERT_FOOTER).getValue());
		if (insertFooter)
			appendFacet("footer");

		return new DocFragmentElem(grid);
	}
}
