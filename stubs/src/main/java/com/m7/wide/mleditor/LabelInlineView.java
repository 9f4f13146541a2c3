// Stand-in for the IDE's design-view labelled inline view: shows the element's label text.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;
import java.awt.Graphics;
import java.awt.Rectangle;

public class LabelInlineView extends ElemView {

    public LabelInlineView(DocumentElement elem, LineView parentView) {
        super(elem, parentView);
    }

    /** The text shown as the label; none by default. */
    public String getLabelText() {
        return null;
    }

    public boolean isLineBreaker() {
        return false;
    }

    public int getLabelHeight() {
        return getRootView().getGraphics().getFontMetrics().getHeight();
    }

    public int getInnerContentWidth() {
        String text = getLabelText();
        return text == null ? 0 : getRootView().getGraphics().getFontMetrics().stringWidth(text);
    }

    public int getInnerContentHeight() {
        return getLabelHeight();
    }

    public void paintInnerContent(Rectangle contentBox, Graphics g) {
        String text = getLabelText();
        if (text != null)
            g.drawString(text, contentBox.x, contentBox.y + g.getFontMetrics().getAscent());
    }
}
