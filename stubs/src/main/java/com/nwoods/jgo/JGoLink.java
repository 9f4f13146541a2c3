// Stand-in for the diagram library's link between two ports: an orthogonal or straight polyline with an arrow.
package com.nwoods.jgo;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.BasicStroke;
import java.util.ArrayList;
import java.util.List;

public class JGoLink extends JGoObject {
    private final JGoPort mFromPort, mToPort;
    private JGoPen mPen = new JGoPen(1, java.awt.Color.black);
    /**
     * Shaft length and relinkable are stored but never read, so they change nothing here; in JGo
     * they shape the arrowhead and let users reconnect the link's ends.
     */
    private double mArrowLength = 8, mArrowWidth = 6, mArrowShaftLength = 6;
    private boolean mRelinkable = true, mSelectable = true, mResizable = true, mOrthogonal;
    private JGoObject mToLabel;

    public JGoLink(JGoPort from, JGoPort to) {
        mFromPort = from;
        mToPort = to;
    }

    public JGoPort getFromPort() { return mFromPort; }
    public JGoPort getToPort() { return mToPort; }
    public void setPen(JGoPen pen) { mPen = pen; }
    public void setArrowLength(double d) { mArrowLength = d; }
    public void setArrowWidth(double d) { mArrowWidth = d; }
    public void setArrowShaftLength(double d) { mArrowShaftLength = d; }
    public void setRelinkable(boolean b) { mRelinkable = b; }
    public void setSelectable(boolean b) { mSelectable = b; }
    public boolean isSelectable() { return mSelectable; }
    public void setResizable(boolean b) { mResizable = b; }
    public boolean isResizable() { return mResizable; }
    public void setOrthogonal(boolean b) { mOrthogonal = b; }
    public JGoObject getToLabel() { return mToLabel; }

    public void setToLabel(JGoObject label) {
        mToLabel = label;
        if (label != null)
            label.setParent(this);
        updateLabel();
    }

    /** The route from the from-port to the to-port: end segments leave and enter horizontally. */
    public List<Point> getPoints() {
        Point a = mFromPort.getCenter(), b = mToPort.getCenter();
        List<Point> pts = new ArrayList<>();
        pts.add(a);
        int ax = a.x + mFromPort.getEndSegmentLength(), bx = b.x - mToPort.getEndSegmentLength();
        if (mOrthogonal) {
            int mid = ax <= bx ? (ax + bx) / 2 : ax;
            pts.add(new Point(mid, a.y));
            pts.add(new Point(mid, b.y));
        }
        pts.add(b);
        return pts;
    }

    /** Places the to-label from the last point and the two points before it. */
    public void updateLabel() {
        if (mToLabel == null)
            return;
        List<Point> p = getPoints();
        Point a = p.get(p.size() - 1), b = p.get(Math.max(0, p.size() - 2)), c = p.get(Math.max(0, p.size() - 3));
        positionEndLabel(mToLabel, a.x, a.y, b.x, b.y, c.x, c.y);
    }

    protected void positionEndLabel(JGoObject lab, int a_x, int a_y, int b_x, int b_y, int c_x, int c_y) {
        lab.setSpotLocation(5, a_x, a_y);
    }

    public void paint(Graphics2D g) {
        List<Point> p = getPoints();
        g.setColor(mPen.getColor());
        g.setStroke(new BasicStroke(mPen.getWidth()));
        for (int i = 1; i < p.size(); i++)
            g.drawLine(p.get(i - 1).x, p.get(i - 1).y, p.get(i).x, p.get(i).y);
        Point end = p.get(p.size() - 1), prev = p.get(p.size() - 2);
        double ang = Math.atan2(end.y - prev.y, end.x - prev.x);
        double bx = end.x - mArrowLength * Math.cos(ang), by = end.y - mArrowLength * Math.sin(ang);
        double w = mArrowWidth / 2;
        Polygon arrow = new Polygon();
        arrow.addPoint(end.x, end.y);
        arrow.addPoint((int) (bx - w * Math.sin(ang)), (int) (by + w * Math.cos(ang)));
        arrow.addPoint((int) (bx + w * Math.sin(ang)), (int) (by - w * Math.cos(ang)));
        g.fill(arrow);
        if (mToLabel != null && mToLabel.isVisible())
            mToLabel.paint(g);
    }
}
