// Stand-in for the IDE's value output element: a tag that shows the value of one value reference.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.webapp.ValueReference;

public interface ValueRefOutElem {
    ValueReference getValueRef();

    void setValueRef(ValueReference valueRef);
}
