// Stand-in for the IDE's edit field element: a one-line input field.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.AttributeValue;

public interface EditFieldElem {
    /** 1 = text, 2 = password, 3 = hidden. */
    int getEditFieldType();

    AttributeValue getColumns();
}
