// Stand-in for the diagram library's group object: a node that owns child objects such as ports.
package com.nwoods.jgo;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class JGoArea extends JGoObject {
    private final List<JGoObject> mChildren = new ArrayList<>();

    public void addObjectAtTail(JGoObject obj) {
        mChildren.add(obj);
        obj.setParent(this);
    }

    public List<JGoObject> getChildren() {
        return new ArrayList<>(mChildren);
    }

    /** Moves the children along with the area. */
    public void setBoundingRect(int x, int y, int w, int h) {
        int dx = x - getLeft(), dy = y - getTop();
        super.setBoundingRect(x, y, w, h);
        for (JGoObject c : mChildren)
            c.setBoundingRect(c.getLeft() + dx, c.getTop() + dy, c.getWidth(), c.getHeight());
    }

    public void paint(Graphics2D g) {
        for (JGoObject c : mChildren)
            if (c.isVisible())
                c.paint(g);
    }
}
