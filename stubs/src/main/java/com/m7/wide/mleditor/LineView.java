// Stand-in for the IDE's design-view line view: the line that holds inline views.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

public class LineView extends ElemView {

    public LineView(DocumentElement elem, ElemView parentView) {
        super(elem, parentView);
    }
}
