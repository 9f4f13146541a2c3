/*
 * Adds a column of empty <h:panelGroup> cells to an <h:panelGrid>. It clones the grid, raises the
 * clone's column count by one, inserts a new cell beside each cell of the reference column, and
 * replaces the original grid's range in the editor with a fragment of the clone.
 */
package com.m7.wide.jsf.jsp.html.table;

import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.html.PanelGridElem;
import com.m7.wide.jsf.jsp.html.PanelGridView;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class InsertPanelGridColAction extends PanelGridAction {
    private boolean mIsAfter;
    
    public InsertPanelGridColAction(PanelGridView view, boolean isAfter) {
        super(view);
        
        mIsAfter = isAfter;
        
        String nameKey = isAfter ?
                            "table.insertCol" :
                            "table.insertColBefore";
        
        putValue(Action.NAME, 
                JSFResourceUtil.getInstance().getMessage(
                                    ResourceKeys.actionBaseName(),
                                    nameKey));
    }
    
    public void actionPerformed(ActionEvent e) {
        PanelGridElem panelGrid = (PanelGridElem) getView().getDocElement();
        int countCols = panelGrid.getCountColumns();
        // A count below one is treated as one, so the loop stride stays positive.
        countCols = Math.max(countCols, 1);
        
        PanelGridElem newGrid = (PanelGridElem) panelGrid.clone();
        List cells = newGrid.getCells();

        // A grid with no cells is left unchanged, which also keeps firstAddedCell from staying
        // null.
        if (cells.isEmpty()) {
            // No cells to insert a column next to.
            return;
        }
        
        boolean isAfter = mIsAfter;
        
        // Find selected column, if any, to base the insert on.
        int cellIndex = getRefColumn();
        if (cellIndex < 0) {
            // No column is selected, so insert after the last column.
            cellIndex = countCols - 1;
            isAfter = true;
        }
        
        TagElem firstAddedCell = null;
        
        // Only the clone's count changes; getRefColumn above still read the original grid's count.
        newGrid.setCountColumns(countCols + 1);
        
        while (cellIndex < cells.size()) {

            // Create a new child cell/panelGroup.
            TagElem panelGroup = panelGrid.getDocument().createTagElement(
                                                        panelGrid.getTagPrefix(),
                                                        "panelGroup");
            // The first new cell, in the top row, carries the marker for the result.
            if (firstAddedCell == null) {
                firstAddedCell = panelGroup;
            }
                
            DocumentElement refElem = (DocumentElement) cells.get(cellIndex);

            // Inserting before the cell itself puts the new cell to its left, while inserting
            // before the sibling that follows the cell and its end tag puts it to the right.
            if (isAfter) {
                // Insert before the next sibling, skipping the cell's end tag (type 4).
                refElem = refElem.getNextSibling();
                if (refElem != null && refElem.getType() == 4) {
                    refElem = refElem.getNextSibling();
                }
            }

            newGrid.insertChildBefore(new DocFragmentElem(panelGroup), 
                                      refElem);

            // Stepping by the old column count moves to the same column in the next row of the
            // list.
            cellIndex += countCols;
        }
        
        // Now just replace the current panelGrid with a fragment containing 
        // the modified panelGrid.
        DocFragmentElem fragment = new DocFragmentElem(newGrid);
        fragment.setMarkerRangeAfter(firstAddedCell);

        EditorPane pane = getView().getRootView().getFlowPane();
        DocEditorUtil.replace(pane, panelGrid.getRange(), fragment); 
    }
}
