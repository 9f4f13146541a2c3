/*
 * Models a panelGrid tag. The column count is read from its fixed columns attribute, and the cells
 * are chosen from its children. The styling getters delegate to FacesTableUtil, and facet lookup
 * delegates to FacesJSPUtil.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

import java.util.ArrayList;
import java.util.List;

/**
 * The panelGrid tag.
 *
 */
public class PanelGridElem extends TagElem implements FacesTableELem
{
	public static final String TAG_NAME = "panelGrid"; //$NON-NLS-1$
	public static final String COLUMNS_ATTR = "columns"; //$NON-NLS-1$

	public PanelGridElem(Document doc)
	{
		super(doc);
	}

	/**
	 * Returns 0 when columns is missing or not a fixed integer; PanelGridView then draws one
	 * column.
	 */
	public int getCountColumns()
	{
		Integer count = ElementUtil.getFixedIntAttrValue(this, COLUMNS_ATTR);
		return (count != null) ? count.intValue() : 0;
	}

	/**
	 * Stores the count as fixed text, e.g. 3 becomes "3".
	 */
	public void setCountColumns(int count)
	{
		setAttributeValue(COLUMNS_ATTR,
		  new AttributeValue(String.valueOf(count)));
	}

	/**
	 * Keeps child order, which PanelGridView uses to place cells row by row. Non-tag children,
	 * non-faces tags and core library tags such as facet are not cells.
	 */
	public List getCells()
	{
		int childCount = getChildrenCount();
		List cells = new ArrayList(childCount);
		for (int i = 0; i < childCount; ++i) {
			DocumentElement child = getChild(i);
			// faces tags that are not from the core library are cells
			if (child instanceof TagElem
			  && FacesJSPUtil.isFacesTag((TagElem) child)
			  && !"http://java.sun.com/jsf/core".equals(
				ElementUtil.getTagLib(child).getUniqueId()))
				cells.add(child);
		}
		return cells;
	}

	public List getColumnClasses()
	{
		return FacesTableUtil.getColumnClasses(this);
	}

	public List getRowClasses()
	{
		return FacesTableUtil.getRowClasses(this);
	}

	public String getStyleClass()
	{
		return FacesTableUtil.getStyleClass(this);
	}

	public String getStyle()
	{
		return FacesTableUtil.getStyle(this);
	}

	public String getHeaderClass()
	{
		return FacesTableUtil.getHeaderClass(this);
	}

	public String getFooterClass()
	{
		return FacesTableUtil.getFooterClass(this);
	}

	public String getWidth()
	{
		return FacesTableUtil.getWidth(this);
	}

	public String getBorder()
	{
		return FacesTableUtil.getBorder(this);
	}

	public String getCellPadding()
	{
		return FacesTableUtil.getCellPadding(this);
	}

	public String getCellSpacing()
	{
		return FacesTableUtil.getCellSpacing(this);
	}

	public String getBgColor()
	{
		return FacesTableUtil.getBgColor(this);
	}

	public FacetElem getNamedFacet(String facetName)
	{
		return FacesJSPUtil.getNamedFacet(this, facetName);
	}
}
