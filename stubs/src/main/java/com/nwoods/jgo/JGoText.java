// Stand-in for the diagram library's text object; its size follows the text and font.
package com.nwoods.jgo;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;

public class JGoText extends JGoObject {
    private String mText = "";
    private String mFaceName = Font.SANS_SERIF;
    private int mFontSize = 10;
    private Color mTextColor = Color.black;
    private boolean mAutoResize = true;

    public String getText() { return mText; }

    public void setText(String text) {
        mText = text == null ? "" : text;
        resize();
    }

    public void setFaceName(String name) { mFaceName = name; resize(); }
    public int getFontSize() { return mFontSize; }
    public void setFontSize(int size) { mFontSize = size; resize(); }
    public void setTextColor(Color c) { mTextColor = c; }

    protected void setAutoResizeFlag(boolean b) { mAutoResize = b; }

    /**
     * Always builds a plain font in this stub, while the library's text object also offers bold,
     * italic and other styles.
     */
    public Font getFont() {
        return new Font(mFaceName, Font.PLAIN, mFontSize);
    }

    @SuppressWarnings("deprecation")
    private void resize() {
        if (!mAutoResize && getWidth() > 0)
            return;
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
        setSize(fm.stringWidth(mText), fm.getHeight());
    }

    public void paint(Graphics2D g) {
        g.setFont(getFont());
        g.setColor(mTextColor);
        g.drawString(mText, getLeft(), getTop() + g.getFontMetrics().getAscent());
    }
}
