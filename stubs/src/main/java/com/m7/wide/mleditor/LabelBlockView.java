// Stand-in for the IDE's design-view labelled block: a block view shown with the tag's label.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

public class LabelBlockView extends BlockView {

    public LabelBlockView(DocumentElement elem, BlockView parentView) {
        super(elem, parentView);
    }
}
