// Stand-in for the IDE's design-view root view: gives views the editor pane and a measuring Graphics.
package com.m7.wide.mleditor;

import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.mldoc.Document;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class RootView {
    private final EditorPane mFlowPane;
    private Graphics mGraphics;

    public RootView(Document doc) {
        mFlowPane = new EditorPane(doc);
    }

    public EditorPane getFlowPane() {
        return mFlowPane;
    }

    /** A Graphics for measuring text (off-screen, so it works headless). */
    public Graphics getGraphics() {
        if (mGraphics == null)
            mGraphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        return mGraphics;
    }
}
