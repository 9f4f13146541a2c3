package com.m7.wide.jsf.jsp.html.table;

import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.jsf.jsp.html.DataTableElem;
import com.m7.wide.jsf.jsp.html.DataTableView;
import com.m7.wide.mldoc.TagElem;

import java.util.List;

import javax.swing.AbstractAction;

/**
 * Superclass of all Actions specific to <h:dataTable> editing.
 */
public abstract class DataTableAction extends AbstractAction {
    private DataTableView mView;
    /**
     * Filled on the first getColumns call and reused for the life of this action; later edits to
     * the table are not reflected.
     */
    private List mColumns;
    
    public DataTableAction(DataTableView view) {
        mView = view;
    }
    
    /**
     * @return the DataTableView associated with this action.
     */
    public DataTableView getView() {
        return mView;
    }
    
    /**
     * @return the TagElems for each child <h:column> in the view's
     * <h:dataTable> tag, or empty if there are no columns.  
     */
    public List getColumns() {
        if (mColumns == null) {
            DataTableElem dataTable = 
                (DataTableElem) mView.getDocElement();
            mColumns = dataTable.getColumns();
        }
        
        return mColumns;
    }
    
    /**
     * @return the index of the column referenced by a selection in the
     * flow pane, or -1 if the selection isn't within a child column.
     */
    public int getRefColumn() {
        EditorPane pane = mView.getRootView().getFlowPane();
        // Only the start offset of the selection is tested, and the first column whose range
        // contains it wins.
        int offset = pane.getSelectionRange().mOffset;
        List columns = getColumns();
        int n = columns.size();
        for (int i = 0; i < n; i++) {
            TagElem column = (TagElem) columns.get(i);
            if (column.getRange().contains(offset)) {
                return i;
            }
        }
        return -1;
    }
}
