// Stand-in for the IDE's value-reference output view: shows an element's value reference text.
package com.m7.wide.mleditor.viewkit;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mleditor.LineView;

public class ValueRefOutView extends AtomicTextView {

    public ValueRefOutView(DocumentElement elem, LineView parentView) {
        super(elem, parentView);
    }
}
