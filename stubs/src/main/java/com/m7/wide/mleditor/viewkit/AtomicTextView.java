// Stand-in for the IDE's atomic text view: shows an element as one piece of text.
package com.m7.wide.mleditor.viewkit;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mleditor.ElemView;
import com.m7.wide.mleditor.LineView;

public class AtomicTextView extends ElemView {

    public AtomicTextView(DocumentElement elem, LineView parentView) {
        super(elem, parentView);
    }

    /** The text shown; none by default. */
    public String getText() {
        return null;
    }
}
