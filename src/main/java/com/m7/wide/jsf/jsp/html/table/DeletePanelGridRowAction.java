/*
 * Deletes the row of <h:panelGrid> cells that holds the selection by replacing the span from the
 * row's first cell to its last with an empty string.
 */
package com.m7.wide.jsf.jsp.html.table;

import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.html.PanelGridElem;
import com.m7.wide.jsf.jsp.html.PanelGridView;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class DeletePanelGridRowAction extends PanelGridAction {
    public DeletePanelGridRowAction(PanelGridView view) {
        super(view);
        
        putValue(Action.NAME, 
                JSFResourceUtil.getInstance().getMessage(
                                    ResourceKeys.actionBaseName(),
                                    "table.deleteRow"));
    }
    
    public void actionPerformed(ActionEvent e) {
        PanelGridElem panelGrid = (PanelGridElem) getView().getDocElement();
        
        int refRow = getRefRow();
        if (refRow < 0) {
            return;
        }
        
        List cells = getCells();
        int countCols = panelGrid.getCountColumns();
        countCols = Math.max(countCols, 1);

        // Cells fill row by row, so the row starts at refRow * countCols and a short final row
        // ends at the last cell; for example, 3 columns, 7 cells and row 2 give both first and
        // last cell 6.
        int firstCell = refRow * countCols;
        int lastCell = Math.min(firstCell + countCols, cells.size()) - 1;
        
        Range delRange = ((TagElem)cells.get(firstCell)).getRange();
        // Joining the two ranges also removes any text between the cells of the row.
        delRange.union(((TagElem)cells.get(lastCell)).getRange());
        
        EditorPane pane = getView().getRootView().getFlowPane();
        DocEditorUtil.replace(pane, delRange, "");
    }    
}
