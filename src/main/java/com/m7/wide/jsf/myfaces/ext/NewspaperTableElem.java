/*
 * Models a newspaper table as a data table that has an added newspaperColumns count.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.jsp.html.DataTableElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;

public class NewspaperTableElem extends DataTableElem
{
	public static final String NEWSPAPER_COLUMNS_ATTR = "newspaperColumns";
	
	public NewspaperTableElem(Document doc) {
		super(doc);
	}
	
	public int getNewspaperColumns() {
		Integer columns = ElementUtil.getFixedIntAttrValue(this, NEWSPAPER_COLUMNS_ATTR);
		// Falls back to 1 column when the attribute yields no fixed integer value.
		return( (columns != null) ? columns.intValue() : 1);
	}
}
