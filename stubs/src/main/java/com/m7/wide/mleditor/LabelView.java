// Stand-in for the IDE's design-view label: an icon and a text, measured and painted with a Graphics.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class LabelView extends ElemView {
    private static final int GAP = 3;
    private final String mLabel;
    private final Image mIcon;

    public LabelView(DocumentElement elem, LineView parentView, String label, Image icon) {
        super(elem, parentView);
        mLabel = label;
        mIcon = icon;
    }

    public String getLabel() {
        return mLabel;
    }

    private int iconWidth() {
        return mIcon == null ? 0 : Math.max(0, mIcon.getWidth(null)) + GAP;
    }

    public int measureWidth(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        return iconWidth() + (mLabel == null ? 0 : fm.stringWidth(mLabel));
    }

    public int measureHeight(Graphics g) {
        int h = g.getFontMetrics().getHeight();
        return mIcon == null ? h : Math.max(h, mIcon.getHeight(null));
    }

    public void paint(Rectangle box, Graphics g) {
        int x = box.x;
        if (mIcon != null) {
            g.drawImage(mIcon, x, box.y, null);
            x += iconWidth();
        }
        if (mLabel != null)
            g.drawString(mLabel, x, box.y + g.getFontMetrics().getAscent());
    }
}
