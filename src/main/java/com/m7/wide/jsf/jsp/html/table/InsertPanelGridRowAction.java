package com.m7.wide.jsf.jsp.html.table;

import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.html.PanelGridElem;
import com.m7.wide.jsf.jsp.html.PanelGridView;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

/**
 * Inserts a full row of empty panelGroup cells before or after the selected row as a plain text
 * insertion; the column count is unchanged.
 */
public class InsertPanelGridRowAction extends PanelGridAction {
    private boolean mIsAfter;
    
    public InsertPanelGridRowAction(PanelGridView view, boolean isAfter) {
        super(view);
        
        mIsAfter = isAfter;
        
        String nameKey = isAfter ?
                            "table.insertRow" :
                            "table.insertRowBefore";
        
        putValue(Action.NAME, 
                JSFResourceUtil.getInstance().getMessage(
                                    ResourceKeys.actionBaseName(),
                                    nameKey));        
    }
    
    public void actionPerformed(ActionEvent e) {
        PanelGridElem panelGrid = (PanelGridElem) getView().getDocElement();
        int countCols = panelGrid.getCountColumns();
        // Non-positive counts act as one column, so each new row then holds one cell.
        countCols = Math.max(countCols, 1);
        int insertOffset;
        
        List cells = getCells();
        
        if (!cells.isEmpty()) {
            // This panelGrid already has 1 or more panelGroups.
          
            boolean isAfter = mIsAfter;
            
            // Find selected row, if any, to base the insert on.
            int refRow = getRefRow();
            if (refRow < 0) {
                // No row is selected, so insert after the last row.
                refRow = (cells.size() + countCols - 1)/countCols - 1;
                // So "insert before" with no selection still appends.
                isAfter = true;
            }
            
            if (isAfter) {
                // Find the last child of the referenced row.
                int cellIndex = Math.min((refRow + 1) * countCols, cells.size());
                TagElem cell = (TagElem) cells.get(cellIndex - 1);
            
                // Insert just after this cell's ending tag.
                insertOffset = cell.getRange().endOffset();
            }
            else {
                // Find the first child of the referenced row.
                int cellIndex = refRow * countCols;
                TagElem cell = (TagElem) cells.get(cellIndex);
                
                insertOffset = cell.getModelOffset();
            }
        }
        else {
            // There are no panelGroups yet; insert just after the opening tag.
            insertOffset = panelGrid.getModelOffset() 
                           + panelGrid.getModelLength(); 
        }
        
        Document document = panelGrid.getDocument();
        DocFragmentElem fragment = new DocFragmentElem(document);
        
        // Always countCols new cells, whatever the length of neighbouring rows.
        for (int i = 0; i < countCols; i++) {
            TagElem panelGroup = document.createTagElement(
                                            panelGrid.getTagPrefix(),
                                            "panelGroup");
            
            ElementUtil.appendEndedTag(fragment, panelGroup);
            
            if (i == 0) {
                // Select the first cell in the new line.
                fragment.setMarkerRangeAfter(panelGroup);
            }
        }
        
        EditorPane pane = getView().getRootView().getFlowPane();
        Range range = new Range(insertOffset, 0);
        // A zero-length range: the row is inserted and nothing is replaced.
        DocEditorUtil.replace(pane, range, fragment, false);
    }
}
