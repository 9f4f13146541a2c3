package com.m7.wide.jsf.jsp.html.table;

import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.jsf.jsp.html.FacesTableView;
import com.m7.wide.jsf.jsp.html.PanelGridElem;
import com.m7.wide.mldoc.TagElem;

import java.util.List;

import javax.swing.AbstractAction;

/**
 * Superclass of all Actions specific to <h:PanelGrid> editing.
 */
public abstract class PanelGridColAction extends AbstractAction {
    /**
     * Accepts any FacesTableView, but getCells casts its element to PanelGridElem, so the view
     * must show a panelGrid.
     */
    private FacesTableView mView;
    /**
     * Fetched once on the first getCells call and never refreshed.
     */
    private List mCells;
    
    public PanelGridColAction(FacesTableView view) {
        mView = view;
    }
    
    /**
     * @return the FacesTableView associated with this action.
     */
    public FacesTableView getView() {
        return mView;
    }
    
    /**
     * @return the TagElems for each child <h:PanelGroup> in the view's
     * <h:PanelGrid> tag, or empty if there are no cells.  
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
    protected int getRefCell() {
        // The search is the same as PanelGridAction.getRefCell.
        EditorPane pane = mView.getRootView().getFlowPane();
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
}
