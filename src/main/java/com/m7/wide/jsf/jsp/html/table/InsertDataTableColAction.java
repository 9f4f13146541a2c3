/*
 * Inserts an empty <h:column> tag into an <h:dataTable>, before or after the selected column
 * according to mIsAfter. The offset comes from the selected column, from the last column when
 * nothing is selected, or from the end of the opening tag when the table has no columns. A
 * zero-length range at that offset is then replaced with a fragment holding the new ended column
 * tag.
 */
package com.m7.wide.jsf.jsp.html.table;

import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.html.DataTableElem;
import com.m7.wide.jsf.jsp.html.DataTableView;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class InsertDataTableColAction extends DataTableAction {
    /**
     * True to insert after the reference column, false to insert before it; the constructor also
     * chooses the label from it.
     */
    private boolean mIsAfter;
    
    public InsertDataTableColAction(DataTableView view, boolean isAfter) {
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
        DataTableElem dataTable = (DataTableElem) getView().getDocElement();
        List columns = getColumns();
        int insertOffset;
        
        if (!columns.isEmpty()) {
            // This table already has 1 or more columns.
          
            boolean isAfter = mIsAfter;
            
            // Find selected column, if any, to base the insert on.
            int refColIndex = getRefColumn();
            if (refColIndex < 0) {
                // No column is selected, so insert after the last column.
                refColIndex = columns.size() - 1;
                // Falling back to the last column forces an insert after it, so the new column is
                // appended at the end even for an insert-before action.
                isAfter = true;
            }
            
            TagElem refCol = (TagElem) columns.get(refColIndex);
            
            // Insert just after this column's ending tag if isAfter.
            insertOffset = isAfter ? refCol.getRange().endOffset()
                                   : refCol.getModelOffset();

        }
        else {
            // There are no columns yet; insert just after the opening tag.
            insertOffset = dataTable.getModelOffset() 
                           + dataTable.getModelLength();                
        }
        
        // The column tag is created with a unique id in the JSF HTML namespace.
        TagElem column = DocumentUtil.createTagByUniqueId(dataTable.getDocument(),
                                                          "http://java.sun.com/jsf/html",
                                                          "column");
        
        DocFragmentElem fragment = new DocFragmentElem(dataTable.getDocument());
        // The column goes into the fragment together with its ending tag, and the marker placed
        // after it selects the new column once the replace is done.
        ElementUtil.appendEndedTag(fragment, column);
        fragment.setMarkerRangeAfter(column);
        
        EditorPane pane = getView().getRootView().getFlowPane();
        DocEditorUtil.replace(pane, 
                              new Range(insertOffset, 0), 
                              fragment,
                              false);
    }
}
