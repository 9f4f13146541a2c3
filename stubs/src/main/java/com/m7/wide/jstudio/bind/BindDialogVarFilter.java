// Stand-in for the IDE's bind-dialog filter: a variables-tree filter that also validates the final selection.
package com.m7.wide.jstudio.bind;

import com.m7.wide.webapp.ValueReference;

public interface BindDialogVarFilter extends VariablesTreeFilter {
    boolean isValidSelection(ValueReference valRef);
}
