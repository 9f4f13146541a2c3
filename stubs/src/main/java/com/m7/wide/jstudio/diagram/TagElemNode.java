// Stand-in for the IDE's diagram node over a document tag element.
package com.m7.wide.jstudio.diagram;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;

public class TagElemNode extends DiagramNode {
    private final TagElem mElem;

    public TagElemNode(DiagramView view, DiagramNodeContext context, TagElem elem) {
        super(view, context);
        mElem = elem;
    }

    public Object getObject() {
        return mElem;
    }

    public DocumentElement getElement() {
        return mElem;
    }

    protected String getDisplayName() {
        return mElem.getTagDefinition() == null ? "" : mElem.getTagDefinition().getName();
    }
}
