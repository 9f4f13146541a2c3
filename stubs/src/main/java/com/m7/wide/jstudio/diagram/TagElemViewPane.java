// Stand-in for the IDE's editor pane that shows a tag-element diagram view in a scroll pane.
package com.m7.wide.jstudio.diagram;

import com.m7.wide.mldoc.TagElem;

import java.awt.BorderLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TagElemViewPane extends JPanel {
    private final TagElemView mView;
    private boolean mSelectionAddsNode;

    /** Builds the view's diagram at once (no window is opened): one root node per root tag. */
    public TagElemViewPane(TagElemView view) {
        super(new BorderLayout());
        mView = view;
        add(new JScrollPane(view.getJGoView()), BorderLayout.CENTER);
        view.refresh();
    }

    public TagElemView getView() { return mView; }

    public void setSelectionAddsNode(boolean b) { mSelectionAddsNode = b; }

    public boolean canEditTag(TagElem tagElem) {
        return false;
    }

    public String getTitle() {
        return null;
    }
}
