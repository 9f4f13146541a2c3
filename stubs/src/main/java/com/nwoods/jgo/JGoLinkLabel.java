// Stand-in for the diagram library's text label attached to a link.
package com.nwoods.jgo;

public class JGoLinkLabel extends JGoText {
    /**
     * Multiline and alignment are stored but never read, so drawing ignores them, unlike JGo's
     * JGoText.
     */
    private boolean mSelectable = true, mResizable = true, mDraggable = true, mEditable = true, mMultiline;
    private int mAlignment;

    public void setAutoResize(boolean b) { setAutoResizeFlag(b); }
    public void setSelectable(boolean b) { mSelectable = b; }
    public boolean isSelectable() { return mSelectable; }
    public void setResizable(boolean b) { mResizable = b; }
    public boolean isResizable() { return mResizable; }
    public void setDraggable(boolean b) { mDraggable = b; }
    public void setEditable(boolean b) { mEditable = b; }
    public boolean isEditable() { return mEditable; }
    public void setMultiline(boolean b) { mMultiline = b; }
    public void setAlignment(int a) { mAlignment = a; }
}
