package com.m7.wide.jsf.jsp.html.table;

import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.jsf.jsp.html.PanelGridElem;
import com.m7.wide.jsf.jsp.html.PanelGridView;
import com.m7.wide.mldoc.TagElem;

import java.util.List;

import javax.swing.AbstractAction;

/**
 * Superclass of all Actions specific to <h:panelGrid> editing.
 */
public abstract class PanelGridAction extends AbstractAction {
    private PanelGridView mView;
    /**
     * Filled on the first getCells call and reused for the life of this action; edits made after
     * that are not reflected.
     */
    private List mCells;
    
    public PanelGridAction(PanelGridView view) {
        mView = view;
    }
    
    /**
     * @return the PanelGridView associated with this action.
     */
    public PanelGridView getView() {
        return mView;
    }
    
    /**
     * @return the TagElems for each child <h:panelGroup> in the view's
     * <h:panelGrid> tag, or empty if there are no cells.  
     */
    public List getCells() {
        if (mCells == null) {
            PanelGridElem panelGrid = (PanelGridElem) mView.getDocElement();
            mCells = panelGrid.getCells();
        }
        
        return mCells;
    }
    
    /**
     * @return the index of the cell referenced by a selection in the
     * flow pane, or -1 if the selection isn't within a child cell.
     */
    public int getRefCell() {
        EditorPane pane = mView.getRootView().getFlowPane();
        // Only the selection's start offset is tested, and the first cell whose range contains it
        // wins.
        int offset = pane.getSelectionRange().mOffset;
        List cells = getCells();
        int n = cells.size();
        for (int i = 0; i < n; i++) {
            TagElem cell = (TagElem) cells.get(i);
            if (cell.getRange().contains(offset)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Equivalent to getRefCell() % #ofColumns.
     * 
     * @return the index of the column referenced by a selection in the
     * flow pane, or -1 if the selection isn't within a child cell.
     */
    public int getRefColumn() {
        int refCell = getRefCell();
        if (refCell >= 0) {
            PanelGridElem panelGrid = (PanelGridElem) mView.getDocElement();
            int countCols = panelGrid.getCountColumns();
            // The clamp avoids division by zero when the grid reports no columns; every cell is
            // then column 0.
            countCols = Math.max(countCols, 1);
        
            // For example, with 3 columns cell 7 is column 1.
            return refCell % countCols;
        }
        
        return -1;
    }
    
    /**
     * Equivalent to getRefCell() / #ofColumns.
     * 
     * @return the index of the row referenced by a selection in the
     * flow pane, or -1 if the selection isn't within a child cell.
     */
    public int getRefRow() {
        int refCell = getRefCell();
        if (refCell >= 0) {
            PanelGridElem panelGrid = (PanelGridElem) mView.getDocElement();
            int countCols = panelGrid.getCountColumns();
            // With the clamp, a grid reporting no columns puts each cell in its own row.
            countCols = Math.max(countCols, 1);
            
            // For example, with 3 columns cell 7 is row 2.
            return refCell / countCols;
        }
        
        return -1;
    }    
}
