// Stand-in for the diagram library's base drawable object: a rectangle that can paint itself.
package com.nwoods.jgo;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class JGoObject {
    private final Rectangle mBounds = new Rectangle();
    private boolean mVisible = true;
    private JGoObject mParent;

    public Rectangle getBoundingRect() {
        return new Rectangle(mBounds);
    }

    public void setBoundingRect(int x, int y, int w, int h) {
        mBounds.setBounds(x, y, w, h);
    }

    public int getLeft() { return mBounds.x; }
    public int getTop() { return mBounds.y; }
    public int getWidth() { return mBounds.width; }
    public int getHeight() { return mBounds.height; }

    public void setLeft(int x) { setBoundingRect(x, mBounds.y, mBounds.width, mBounds.height); }
    public void setTop(int y) { setBoundingRect(mBounds.x, y, mBounds.width, mBounds.height); }

    public void setSize(int w, int h) { setBoundingRect(mBounds.x, mBounds.y, w, h); }

    private static final int[] SPOT_COL = {1, 0, 1, 2, 2, 2, 1, 0, 0}, SPOT_ROW = {1, 0, 0, 0, 1, 2, 2, 2, 1};

    /** Spots: 0 center, then clockwise from 1 top-left: 2 top-center, 3 top-right, 4 right-center, 5 bottom-right,
     *  6 bottom-center, 7 bottom-left, 8 left-center. */
    public Point getSpotLocation(int spot) {
        return new Point(mBounds.x + mBounds.width * SPOT_COL[spot] / 2, mBounds.y + mBounds.height * SPOT_ROW[spot] / 2);
    }

    public void setSpotLocation(int spot, int x, int y) {
        Point p = getSpotLocation(spot);
        setBoundingRect(mBounds.x + x - p.x, mBounds.y + y - p.y, mBounds.width, mBounds.height);
    }

    public boolean isVisible() { return mVisible; }
    public void setVisible(boolean visible) { mVisible = visible; }

    public JGoObject getParent() { return mParent; }
    void setParent(JGoObject parent) { mParent = parent; }

    public String getToolTipText() {
        return null;
    }

    /** Called by the view on a double click over the object; true when handled. */
    public boolean doMouseDblClick() {
        return false;
    }

    public void paint(Graphics2D g) {
    }
}
