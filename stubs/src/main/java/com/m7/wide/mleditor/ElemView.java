// Stand-in for the IDE's design-view element view: holds its document element and parent view.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.PreReplaceInfo;
import javax.swing.JPopupMenu;

public class ElemView {
    private final DocumentElement mElement;
    private final ElemView mParent;
    private RootView mRootView;

    public ElemView(DocumentElement elem, ElemView parentView) {
        mElement = elem;
        mParent = parentView;
    }

    public DocumentElement getElement() {
        return mElement;
    }

    public DocumentElement getDocElement() {
        return mElement;
    }

    public ElemView getParent() {
        return mParent;
    }

    /** The root of the view tree; a view without a parent roots its own tree over its document. */
    public RootView getRootView() {
        if (mParent != null)
            return mParent.getRootView();
        if (mRootView == null)
            mRootView = new RootView(mElement == null ? null : mElement.getDocument());
        return mRootView;
    }

    /** Adds this view's entries to the design view's context menu. */
    public void addContextMenuItems(JPopupMenu menu) {
    }

    /** Lets the view adjust a replacement inside it; true when it handled it. Parents are asked in turn. */
    public boolean preReplace(PreReplaceInfo pri, BlockView editedView) {
        return mParent != null && mParent.preReplace(pri, editedView);
    }

    /** Called when the element's attributes changed. */
    public void elementAttributesModified() {
    }
}
