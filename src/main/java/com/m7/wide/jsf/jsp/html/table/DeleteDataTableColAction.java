/*
 * Deletes the <h:column> tag that holds the flow-pane selection by replacing its range in the
 * editor with an empty string.
 */
package com.m7.wide.jsf.jsp.html.table;

import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.html.DataTableView;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DeleteDataTableColAction extends DataTableAction {
    public DeleteDataTableColAction(DataTableView view) {
        super(view);
        
        putValue(Action.NAME, 
                JSFResourceUtil.getInstance().getMessage(
                                    ResourceKeys.actionBaseName(),
                                    "table.deleteCol"));
    }
    
    public void actionPerformed(ActionEvent e) {
        // A selection outside every column gives -1 and the action does nothing.
        int refCol = getRefColumn();
        if (refCol < 0) {
            return;
        }
        
        // The whole column tag is the range removed; getColumns caches its list, so this index
        // matches the list that getRefColumn searched.
        Range delRange = ((TagElem)getColumns().get(refCol)).getRange();
        
        EditorPane pane = getView().getRootView().getFlowPane();
        DocEditorUtil.replace(pane, delRange, "");
    }
}
