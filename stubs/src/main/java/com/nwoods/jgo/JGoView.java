// Stand-in for the diagram library's view: a plain component painting its document's objects; a double click
// goes to the object under the mouse, and the tooltip is that object's.
package com.nwoods.jgo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class JGoView extends JComponent {
    private final JGoDocument mDocument = new JGoDocument();
    private final Point mViewPosition = new Point();

    public JGoView() {
        setBackground(Color.white);
        setOpaque(true);
        ToolTipManager.sharedInstance().registerComponent(this);
        // Only left double clicks reach objects here; the library's view also handles selection,
        // dragging, resizing and other editing gestures, which this stub does not.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                JGoObject o = pickObject(e.getPoint());
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && o != null)
                    o.doMouseDblClick();
            }
        });
    }

    /** The topmost visible object or link label at a point of the component. */
    private JGoObject pickObject(Point p) {
        Point dp = new Point(p.x + mViewPosition.x, p.y + mViewPosition.y);
        List<JGoObject> objs = mDocument.getObjects();
        for (int i = objs.size() - 1; i >= 0; i--) {
            JGoObject o = objs.get(i), lab = o instanceof JGoLink ? ((JGoLink) o).getToLabel() : null;
            if (lab != null && lab.isVisible() && lab.getBoundingRect().contains(dp))
                return lab;
            if (o.isVisible() && o.getBoundingRect().contains(dp))
                return o;
        }
        return null;
    }

    public String getToolTipText(MouseEvent e) {
        JGoObject o = pickObject(e.getPoint());
        return o == null ? null : o.getToolTipText();
    }

    public JGoDocument getDocument() {
        return mDocument;
    }

    public void addObjectAtHead(JGoObject obj) {
        mDocument.addObjectAtHead(obj);
        repaint();
    }

    /**
     * Here this only offsets painting and picking, with no scroll bars, unlike the library's view,
     * which keeps its own.
     */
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
