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

    /** Spot numbers run 1..9 over a 3x3 grid of the bounds, row by row: 1 top-left, 5 center, 9 bottom-right. */
    public Point getSpotLocation(int spot) {
        int col = (spot - 1) % 3, row = (spot - 1) / 3;
        return new Point(mBounds.x + mBounds.width * col / 2, mBounds.y + mBounds.height * row / 2);
    }

    public void setSpotLocation(int spot, int x, int y) {
        Point p = getSpotLocation(spot);
        setBoundingRect(mBounds.x + x - p.x, mBounds.y + y - p.y, mBounds.width, mBounds.height);
    }

    public boolean isVisible() { return mVisible; }
    public void setVisible(boolean visible) { mVisible = visible; }

    public JGoObject getParent() { return mParent; }
    void setParent(JGoObject parent) { mParent = parent; }

    public void paint(Graphics2D g) {
    }
}
