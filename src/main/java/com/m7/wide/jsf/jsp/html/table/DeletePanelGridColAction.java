/*
 * Removes the selected column from an <h:panelGrid>. It clones the grid, lowers the clone's column
 * count, deletes every cell of that column from the clone, and replaces the whole original grid in
 * the editor with the clone.
 */
package com.m7.wide.jsf.jsp.html.table;

import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.html.PanelGridElem;
import com.m7.wide.jsf.jsp.html.PanelGridView;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.TagElem;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class DeletePanelGridColAction extends PanelGridAction {
    public DeletePanelGridColAction(PanelGridView view) {
        super(view);
        
        putValue(Action.NAME, 
                JSFResourceUtil.getInstance().getMessage(
                                    ResourceKeys.actionBaseName(),
                                    "table.deleteCol"));
        
        PanelGridElem panelGrid = (PanelGridElem) getView().getDocElement();
        // The action is disabled up front for grids of one column or fewer, a case that
        // actionPerformed also refuses.
        if (panelGrid.getCountColumns() <= 1) {
            setEnabled(false);
        }                                    
    }
    
    public void actionPerformed(ActionEvent e) {
        PanelGridElem panelGrid = (PanelGridElem) getView().getDocElement();
        int countCols = panelGrid.getCountColumns();
        // A column count below one is treated as one, which keeps the loop stride below positive.
        countCols = Math.max(countCols, 1);
        
        if (countCols <= 1) {
            // Deleting the only column in a panelGrid doesn't make sense.
            return;
        }
        
        // Start with the first cell of the selected column.
        int cellIndex = getRefColumn();
        if (cellIndex < 0) {
            return;
        }
        
        // Edits go to a clone, so the original grid's range stays usable for the final replace.
        PanelGridElem newGrid = (PanelGridElem) panelGrid.clone();
        List cells = newGrid.getCells();
        
        newGrid.setCountColumns(countCols - 1);
        
        // Cells of one column sit countCols apart; with 3 columns and column 1 selected in a
        // 7-cell grid, indices 1 and 4 are deleted and index 7 ends the loop.
        while (cellIndex < cells.size()) {
            TagElem cell = (TagElem) cells.get(cellIndex);
            DocModifierUtil.deleteEntireTag(cell);
            
            cellIndex += countCols;
        }
        
        // Now just replace the current panelGrid with a fragment containing the 
        // modified panelGrid.
        DocFragmentElem fragment = new DocFragmentElem(newGrid);
        fragment.removeWhites();

        EditorPane pane = getView().getRootView().getFlowPane();
        DocEditorUtil.replace(pane, panelGrid.getRange(), fragment);
    }
}
