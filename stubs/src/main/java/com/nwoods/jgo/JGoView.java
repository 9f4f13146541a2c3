// Stand-in for the diagram library's view: a plain component painting its document's objects.
package com.nwoods.jgo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import javax.swing.JComponent;

public class JGoView extends JComponent {
    private final JGoDocument mDocument = new JGoDocument();
    private final Point mViewPosition = new Point();

    public JGoView() {
        setBackground(Color.white);
        setOpaque(true);
    }

    public JGoDocument getDocument() {
        return mDocument;
    }

    public void addObjectAtHead(JGoObject obj) {
        mDocument.addObjectAtHead(obj);
        repaint();
    }

    public void setViewPosition(int x, int y) {
        mViewPosition.setLocation(x, y);
        repaint();
    }

    public Dimension getPreferredSize() {
        Rectangle r = new Rectangle(0, 0, 200, 100);
        for (JGoObject o : mDocument.getObjects())
            r.add(o.getBoundingRect());
        return new Dimension(r.width + 20, r.height + 20);
    }

    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0.create();
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate(-mViewPosition.x, -mViewPosition.y);
        for (JGoObject o : mDocument.getObjects())
            if (o.isVisible())
                o.paint(g);
        g.dispose();
    }
}
