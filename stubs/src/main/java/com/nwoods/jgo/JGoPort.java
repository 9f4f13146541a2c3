// Stand-in for the diagram library's link end point on a node.
package com.nwoods.jgo;

import java.awt.Point;

public class JGoPort extends JGoObject {
    private int mEndSegmentLength = 10;

    public JGoPort() {
        setSize(6, 6);
    }

    public int getEndSegmentLength() { return mEndSegmentLength; }
    public void setEndSegmentLength(int len) { mEndSegmentLength = len; }

    public Point getCenter() {
        return getSpotLocation(0);
    }
}
