// Stand-in for the IDE's design-view section view: a block that shows its children.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

public class SectionBlockView extends BlockView {

    public SectionBlockView(DocumentElement elem, BlockView parentView) {
        super(elem, parentView);
    }
}
