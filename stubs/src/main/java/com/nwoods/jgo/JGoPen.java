// Stand-in for the diagram library's line style: a color and a width.
package com.nwoods.jgo;

import java.awt.Color;

public class JGoPen {
    private final int mWidth;
    private final Color mColor;

    public JGoPen(int width, Color color) {
        mWidth = width;
        mColor = color;
    }

    public int getWidth() { return mWidth; }
    public Color getColor() { return mColor; }
}
