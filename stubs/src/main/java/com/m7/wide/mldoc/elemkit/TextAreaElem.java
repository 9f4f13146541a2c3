// Stand-in for the IDE's text area element: a multi-line input field.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.AttributeValue;

public interface TextAreaElem {
    AttributeValue getColumns();

    AttributeValue getRows();
}
