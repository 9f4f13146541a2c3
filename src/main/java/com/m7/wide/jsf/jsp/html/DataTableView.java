/*
 * Renders a data table element as editable HTML table markup for a block-based editor and handles
 * edits made in its per-column header and footer cells. generateMarkup writes the table start, the
 * table-level header facet, a column header row, one sample body row, a column footer row and the
 * footer facet, then closes the table. Each header and footer cell carries a view id attribute.
 * preReplace reads that id back when such a cell is edited and hands off to preColFacetReplace.
 * That method either wraps an existing facet's content or creates a new facet and picks where it
 * goes in the column.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.FacesPreReplaceUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jsf.jsp.html.table.DeleteDataTableColAction;
import com.m7.wide.jsf.jsp.html.table.HeaderFooterAction;
import com.m7.wide.jsf.jsp.html.table.InsertDataTableColAction;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.PreReplaceInfo;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mleditor.BlockView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class DataTableView extends FacesTableView {

    /**
     * Marker attribute written on generated header and footer cells, so preReplace can tell which
     * row an edited view belongs to.
     */
    private static final String    VIEW_ID_ATTR       = "m7_viewId";

    private static final String    COLUMN_HEADER_VIEW_ID       = "column-header";
    private static final String    COLUMN_FOOTER_VIEW_ID       = "column-footer";

    public DataTableView(
        DocumentElement elem,
        BlockView       parentView)
    {
        super(elem, parentView);

    }

    /**
     * Writes a row only when at least one column has a facet with this name, and writes nothing
     * for an empty column list. Columns without the facet still get an empty cell so that the
     * cells stay aligned with the columns.
     */
    private void appendColFacets(List columns, boolean isHeader) {
        if (columns.isEmpty()) {
            return;
        }

        DataTableElem dataTable = (DataTableElem)getDocElement();
        String facetName = isHeader ? "header" : "footer";
        if (dataTable.hasColumnNamedFacet(facetName)) {

            String colTagName = isHeader ? "th" : "td";
            String facetStyleClass = isHeader ? dataTable.getHeaderClass() :
                                                dataTable.getFooterClass();
            appendTagMarkup("tr", null, false);
            // One attribute map is shared by every cell in the row, so all cells get the same
            // style class and view id.
            Map attributes = new HashMap();
            attributes.put("class", facetStyleClass);
            attributes.put(VIEW_ID_ATTR,
                           isHeader ? COLUMN_HEADER_VIEW_ID : COLUMN_FOOTER_VIEW_ID);
            int n = columns.size();
            for (int i = 0; i < n; i++) {
                ColumnElem column = (ColumnElem)columns.get(i);

                TagElem colFacet = column.getNamedFacet(facetName);
                // A cell without a facet is bound to the column itself, so editing it later
                // reaches the ColumnElem branch of preColFacetReplace instead of the FacetElem
                // branch.
                TagElem docElem = (colFacet != null) ? colFacet : column;
                appendTagMarkup(colTagName, attributes, false, docElem);
                if (colFacet != null) {
                    appendChildrenMarkup(colFacet);
                }
                appendEndTagMarkup(colTagName);
            }
            appendEndTagMarkup("tr");
        }
    }

    /**
     * Writes one sample body row: it uses only the first row class, and gives each column the
     * column class at the same index.
     */
    private void appendTableBody(List columns) {
        DataTableElem dataTable = (DataTableElem)getDocElement();

        List rowClasses = dataTable.getRowClasses();
        Map rowAttributes = new HashMap();
        if (!rowClasses.isEmpty()) {
            rowAttributes.put("class", rowClasses.get(0));
        }
        appendTagMarkup("tr", rowAttributes, false);
        List columnClasses = dataTable.getColumnClasses();
        Map colAttributes = new HashMap();
        int n = columns.size();
        for (int i = 0; i < n; i++) {
            // The map is reused for every column, so the class is reset to null past the end of
            // the list. With two classes and three columns, the third cell does not inherit the
            // second class.
            if (i < columnClasses.size()) {
                colAttributes.put("class", columnClasses.get(i));
            }
            else {
                colAttributes.put("class", null);
            }
            ColumnElem column = (ColumnElem)columns.get(i);
            appendTagMarkup("td", colAttributes, false, column);
            appendElementsMarkup(column.getContentElements());
            appendEndTagMarkup("td");
        }
        appendEndTagMarkup("tr");
    }

    /**
     * Prepares a pending replacement for an edit made in a column header or footer cell. The
     * edited view's element is either an existing facet or the column itself.
     */
    private void preColFacetReplace(PreReplaceInfo pri,
                                    BlockView      editedView,
                                    boolean        isHeader) {
        TagElem editedTag = (TagElem)editedView.getDocElement();

        // If an existing facet, it has to be wrapped by a panelGroup
        if (editedTag instanceof FacetElem) {
            FacesPreReplaceUtil.ensurePanelGroupChild(pri, editedTag);
            return;
        }

        // We need to insert a facet into the column
        assert(editedTag instanceof ColumnElem);
        // If the facet cannot be created, the method returns with mIsModified still unset.
        FacetElem facet = (FacetElem)DocumentUtil.createTagByUniqueId(
                editedTag.getDocument(), "http://java.sun.com/jsf/core", "facet");
        if (facet == null) { return; }
        pri.mIsModified = true;
        facet.setFacetName(isHeader ? "header" : "footer");

        // We need to make sure we have a panelGroup fragment
        FacesPreReplaceUtil.ensurePanelGroupFragment(pri);

        // Now we insert the facet into the fragment
        pri.mFragment.offsetMarkerRange(facet);
        pri.mFragment.wrap(facet);

        // Calculate where to insert the new facet:
        // For the header, it goes right after the column start tag
        // For the footer, it goes after the column's content, before its end tag
        int offset = editedTag.getModelOffset();
        if (isHeader) {
            offset += editedTag.getModelLength();
        } else {
            offset += editedTag.getTotalModelLength();
        }
        pri.mRange = new Range(offset, 0);
    }

    /**
     * The emit order sets the row order of the rendered table: header facet, column headers, body,
     * column footers, footer facet.
     */
    protected void generateMarkup() {
        appendTableMarkup();
        DataTableElem dataTable = (DataTableElem)getDocElement();
        List columns = dataTable.getColumns();
        appendTableFacet(columns.size(), true);
        appendColFacets(columns, true);
        appendTableBody(columns);
        appendColFacets(columns, false);
        appendTableFacet(columns.size(), false);
        appendEndTagMarkup("table");
    }

    /**
     * Only cells tagged by appendColFacets take the special path. Every other edited view is
     * passed to the superclass.
     */
    public boolean preReplace(PreReplaceInfo pri, BlockView editedView) {

        // Determine based on view id if must do special column header/footer
        // processing
        String viewId = ElementUtil.getFixedAttrValue(editedView.getElement(), VIEW_ID_ATTR);
        if (COLUMN_HEADER_VIEW_ID.equals(viewId) ||
            COLUMN_FOOTER_VIEW_ID.equals(viewId)) {

            FacesPreReplaceUtil.ensureFacesReplace(pri);

            // viewId cannot be null here, because one of the equals checks above has matched.
            preColFacetReplace(pri, editedView, viewId.equals(COLUMN_HEADER_VIEW_ID));
            return true;
        }

        return super.preReplace(pri, editedView);
    }

    /**
     * Puts the column and header/footer actions in a submenu named after the tag's display name,
     * then adds the inherited items after it.
     */
    public void addContextMenuItems(JPopupMenu menu) {
        JMenu submenu = new JMenu(getDocElement().getTagDefinition().getDisplayName());
        submenu.add(new InsertDataTableColAction(this, true));
        submenu.add(new InsertDataTableColAction(this, false));
        submenu.addSeparator();
        submenu.add(new DeleteDataTableColAction(this));
        submenu.addSeparator();
        submenu.add(new HeaderFooterAction(this, true));
        submenu.add(new HeaderFooterAction(this, false));
        menu.add(submenu);

        super.addContextMenuItems(menu);
    }
}
