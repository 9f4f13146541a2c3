// Stand-in for the IDE's variables-tree filter: 1 = shown and selectable, 2 = shown (expandable) only, 0 = hidden.
package com.m7.wide.jstudio.bind;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.webapp.ValueReference;

public interface VariablesTreeFilter {
    int acceptValueRef(ValueReference valRef);

    int acceptElement(DocumentElement element);
}
