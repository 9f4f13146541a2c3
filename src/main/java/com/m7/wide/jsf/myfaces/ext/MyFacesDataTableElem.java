/*
 * Adds a check to data table validation. If any column's header facet holds a MyFaces
 * commandSortHeader, the table should also set sortColumn and sortAscending, and each one that is
 * missing adds a warning. These warnings are added before the base validation runs. Null columns
 * and columns without a header facet are skipped.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jsf.jsp.html.ColumnElem;
import com.m7.wide.jsf.jsp.html.DataTableElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementMessage;

import java.util.List;

public class MyFacesDataTableElem extends DataTableElem
{
	public static final String SORT_COLUMN_ATTR = "sortColumn";
	public static final String SORT_ASCENDING_ATTR = "sortAscending";
	
	public MyFacesDataTableElem(Document doc) {
		super(doc);
	}
	
	public void validate(List errors) {
		// Once any column has a sort header, found stays true; later columns cannot reset it.
		boolean found = false;
		List columns = getColumns();
		int n = columns.size();
		for (int i=0; i<n; i++) {
			ColumnElem column = (ColumnElem)(columns.get(i));
			if (column == null) {
				continue;
			}
			//we need the facet to get the tag that's in the header
			FacetElem facet = column.getNamedFacet("header");
			if (facet == null) {
				continue;
			}
			//we need the prefix for the MyFaces UID to find the tag
			//for the sortable header
			String xPrefix = DocumentUtil.getTagPrefixByUniqueId(
					column.getDocument(), FacesJSPUtil.getMyFacesUID(column.getDocument()));
			// The search uses whatever prefix the page binds to the MyFaces library, looked up by
			// its unique id, so a page that declares a different prefix is still matched.
			CommandSortHeaderElem cshe = (CommandSortHeaderElem)ElementIteratorUtil.getFirstTag("commandSortHeader", xPrefix, facet);
			if (cshe != null) {
				found = true;
			}
		}
		
		// Each missing attribute gets its own warning from the same message key with the attribute
		// name filled in, so a table lacking both gets two warnings.
		if (found) {
			if (getAttributeValue(SORT_COLUMN_ATTR) == null) {
				String error = JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "error.dataTable.sort", SORT_COLUMN_ATTR);
				errors.add(new ElementMessage(this, error, ElementMessage.WARNING));
			}
			if (getAttributeValue(SORT_ASCENDING_ATTR) == null) {
				String error = JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "error.dataTable.sort", SORT_ASCENDING_ATTR);
				errors.add(new ElementMessage(this, error, ElementMessage.WARNING));
			}
		}
		
		// The base checks run last, so their messages follow these warnings in the list.
		super.validate(errors);
	}
}
