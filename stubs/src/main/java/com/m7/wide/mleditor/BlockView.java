// Stand-in for the IDE's design-view block view: a view laid out as a block.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

public class BlockView extends ElemView {

    public BlockView(DocumentElement elem, BlockView parentView) {
        super(elem, parentView);
    }
}
