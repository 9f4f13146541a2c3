/*
 * Renders a panelGrid as HTML table markup for the visual editor and routes edits and context-menu
 * actions on its cells. generateMarkup writes the table tag, the header facet, the body and the
 * footer facet in that order. The body places the grid's cells row by row into the column count
 * and tags each td with its cell index. preReplace reads that index back from the edited view to
 * apply a replacement to the right cell.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.FacesPreReplaceUtil;
import com.m7.wide.jsf.jsp.html.table.DeletePanelGridColAction;
import com.m7.wide.jsf.jsp.html.table.DeletePanelGridRowAction;
import com.m7.wide.jsf.jsp.html.table.HeaderFooterAction;
import com.m7.wide.jsf.jsp.html.table.InsertPanelGridColAction;
import com.m7.wide.jsf.jsp.html.table.InsertPanelGridRowAction;
import com.m7.wide.mldoc.DocFragmentElem;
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

/**
 * The panelGrid tag view.
 *
 */
public class PanelGridView extends FacesTableView
{
	/**
	 * Name of the td attribute that carries the cell's index into grid.getCells().
	 */
	private static final String CELL_INDEX_ATTR = "grid-cell";

	public PanelGridView(DocumentElement elem, BlockView parentView)
	{
		super(elem, parentView);
	}

	/**
	 * Row count is the ceiling of cells over columns; e.g. 7 cells in 3 columns give 3 rows, and
	 * the last row gets only one td because missing cells produce none.
	 */
	private void appendTableBody(int countColumns)
	{
		PanelGridElem grid = (PanelGridElem) getDocElement();
		List cells = grid.getCells();
		int countRows = (cells.size() + countColumns - 1) / countColumns;

		List rowClasses = grid.getRowClasses();
		List columnClasses = grid.getColumnClasses();

		Map rowAttributes = new HashMap();
		Map cellAttributes = new HashMap();

		for (int row = 0; row < countRows; ++row) {
			if (!rowClasses.isEmpty()) {
				// Row classes cycle, so with two classes row 2 uses the first again.
				int rowStyleIndex = row % rowClasses.size();
				rowAttributes.put("class", rowClasses.get(rowStyleIndex));
			}
			else
				rowAttributes.put("class", null);
			appendTagMarkup("tr", rowAttributes, false); //$NON-NLS-1$

			for (int col = 0; col < countColumns; ++col) {
				int cell = row * countColumns + col;
				if (cell < cells.size()) {
					// Column classes do not cycle; columns past the end of the list get no class.
					if (col < columnClasses.size())
						cellAttributes.put("class", columnClasses.get(col));
					else
						cellAttributes.put("class", null); //$NON-NLS-1$
					cellAttributes.put(CELL_INDEX_ATTR, new Integer(cell));

					TagElem cellTag = (TagElem) cells.get(cell);
					// Only a panelGroup cell is passed as the td's document tag; any other cell
					// tag is rendered only as the td's content.
					TagElem docTag =
					  (cellTag instanceof PanelGroupElem) ? cellTag : null;
					appendTagMarkup("td", cellAttributes, false, docTag); //$NON-NLS-1$
					appendElementMarkup(cellTag);
					appendEndTagMarkup("td"); //$NON-NLS-1$
				}
			}

			appendEndTagMarkup("tr"); //$NON-NLS-1$
		}
	}

	/**
	 * Generates the view's markup by appending tag and text markups.
	 */
	protected void generateMarkup()
	{
		appendTableMarkup();

		PanelGridElem grid = (PanelGridElem) getDocElement();
		int countColumns = grid.getCountColumns();
		// A missing column count becomes 1, which also keeps appendTableBody from dividing by
		// zero.
		if (countColumns == 0)
			countColumns = 1;

		appendTableFacet(countColumns, true); // header
		appendTableBody(countColumns);
		appendTableFacet(countColumns, false); // footer

		appendEndTagMarkup("table"); //$NON-NLS-1$
	}

	public boolean preReplace(PreReplaceInfo pri, BlockView editedView)
	{
		// if the editedView is one of the cells, a cleared cell is replaced
		// with an empty panelGroup tag; otherwise the replacement is made
		// to fit into the cell's panelGroup
		Integer cellIndex = ElementUtil.getFixedIntAttrValue(
		  editedView.getElement(), CELL_INDEX_ATTR);
		// A view without a cell index is not a grid cell, so the replacement is left to the
		// superclass.
		if (cellIndex != null) {
			PanelGridElem grid = (PanelGridElem) getDocElement();
			List cells = grid.getCells();
			// An index beyond the current cells returns true without changing the replacement.
			if (cellIndex.intValue() < cells.size()) {
				TagElem cellTag = (TagElem) cells.get(cellIndex);
				// Clearing a whole cell swaps the empty fragment for a freshly generated empty
				// panelGroup, so the grid keeps its cell count and layout.
				if (pri.mFragment.isClearFragment()
				  && pri.mRange.equals(cellTag.getRange())) {
					TagElem panelGroup =
					  DocumentUtil.createTagByUniqueId(pri.mDocument,
						"http://java.sun.com/jsf/html", PanelGroupElem.TAG_NAME);
					if (panelGroup != null) {
						pri.mFragment = new DocFragmentElem(panelGroup);
						pri.mDocument.getGenerator().generateTag(
						  panelGroup, false);
						pri.mFragment.setMarkerRange(
						  new Range(panelGroup.getModelLength(), 0));
						pri.mIsModified = true;
					}
				}
				else {
					// For any other edit, the replacement is adjusted to faces content and made to
					// sit inside the cell's panelGroup.
					FacesPreReplaceUtil.ensureFacesReplace(pri);
					// make sure it has panelGroup
					FacesPreReplaceUtil.ensurePanelGroup(pri, cellTag);
				}
			}
			return true;
		}

		return super.preReplace(pri, editedView);
	}

	/**
	 * Adds a submenu named after the tag's display name with insert-before, insert-after, delete
	 * and header/footer actions, followed by the superclass's menu items.
	 */
	public void addContextMenuItems(JPopupMenu menu)
	{
		JMenu submenu =
		  new JMenu(getDocElement().getTagDefinition().getDisplayName());

		submenu.add(new InsertPanelGridRowAction(this, true)); // before
		submenu.add(new InsertPanelGridColAction(this, true));
		submenu.addSeparator();
		submenu.add(new InsertPanelGridRowAction(this, false)); // after
		submenu.add(new InsertPanelGridColAction(this, false));
		submenu.addSeparator();
		submenu.add(new DeletePanelGridRowAction(this)); // delete
		submenu.add(new DeletePanelGridColAction(this));
		submenu.addSeparator();

		submenu.add(new HeaderFooterAction(this, true));
		submenu.add(new HeaderFooterAction(this, false));

		menu.add(submenu);
		super.addContextMenuItems(menu);
	}
}
