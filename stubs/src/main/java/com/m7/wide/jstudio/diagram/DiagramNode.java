// Stand-in for the IDE's diagram node: a box with a left and a right port, an optional image and a fitted name.
package com.m7.wide.jstudio.diagram;

import com.m7.wide.jstudio.util.FontPreferences;
import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoPort;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Collection;
import java.util.Collections;

public class DiagramNode extends JGoArea {
    static final int WIDTH = 130, HEIGHT = 26, IMAGE_SIZE = 16;

    private final DiagramView mView;
    private final DiagramNodeContext mContext;
    private final JGoPort mLeftPort = new JGoPort(), mRightPort = new JGoPort();

    public DiagramNode(DiagramView view, DiagramNodeContext context) {
        mView = view;
        mContext = context;
        setBoundingRect(0, 0, WIDTH, HEIGHT);
        mLeftPort.setSpotLocation(0, 0, HEIGHT / 2);
        mRightPort.setSpotLocation(0, WIDTH, HEIGHT / 2);
        addObjectAtTail(mLeftPort);
        addObjectAtTail(mRightPort);
    }

    public DiagramView getView() { return mView; }
    public DiagramNodeContext getContext() { return mContext; }
    public JGoPort getLeftPort() { return mLeftPort; }
    public JGoPort getRightPort() { return mRightPort; }

    protected String getDisplayName() { return ""; }
    protected Image getImage() { return null; }
    protected boolean hasError() { return false; }
    protected Collection getReferences() { return Collections.EMPTY_LIST; }

    public String getToolTipText() { return getDisplayName(); }

    public void open() {
    }

    public boolean doMouseDblClick() {
        open();
        return true;
    }

    /** The node's name as shown (before fitting to the box). */
    public String getText() { return getDisplayName(); }

    /** Whether the node is drawn as an error. */
    public boolean isError() { return hasError(); }

    public void paint(Graphics2D g) {
        int x = getLeft(), y = getTop(), w = getWidth(), h = getHeight();
        g.setColor(new Color(0xF4, 0xF4, 0xFF));
        g.fillRoundRect(x, y, w, h, 8, 8);
        g.setColor(hasError() ? Color.red : Color.darkGray);
        g.setStroke(new BasicStroke(hasError() ? 2 : 1));
        g.drawRoundRect(x, y, w, h, 8, 8);
        int tx = x + 4;
        Image img = getImage();
        if (img != null) {
            g.drawImage(img, tx, y + (h - IMAGE_SIZE) / 2, IMAGE_SIZE, IMAGE_SIZE, null);
            tx += IMAGE_SIZE + 3;
        }
        g.setFont(new Font(FontPreferences.getFontName("diagram"), Font.PLAIN, FontPreferences.getFontSize("diagram")));
        FontMetrics fm = g.getFontMetrics();
        g.setColor(Color.black);
        g.drawString(DiagramUtil.computeText(fm, x + w - 4 - tx, getDisplayName()), tx,
                     y + (h - fm.getHeight()) / 2 + fm.getAscent());
        super.paint(g);
    }
}
