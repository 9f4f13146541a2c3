/*
 * Non-editable link label that shows an outcome fitted by DiagramUtil.computeText to a limit of
 * 70, in the diagram font one size smaller, while its tooltip returns the full text.
 */
package com.m7.wide.jsf.config.diagram;

import com.m7.wide.jstudio.diagram.DiagramUtil;
import com.m7.wide.jstudio.diagram.DiagramView;
import com.m7.wide.jstudio.util.FontPreferences;
import com.nwoods.jgo.JGoLinkLabel;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public class OutcomeLinkLabel extends JGoLinkLabel {
    private String mOutcomeText;
    
    static private FontMetrics sFontMetrics;
    
    public OutcomeLinkLabel(String outcomeText) {        
        // The font metrics are built once, from the diagram font preferences read at the first
        // construction, and then reused by every later label.
        if (sFontMetrics == null) {
            Font font = new Font(
                    FontPreferences.getFontName("diagram"), Font.PLAIN, 
                    FontPreferences.getFontSize("diagram") - 1);
            sFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        }
        
        mOutcomeText = outcomeText;
        
        setText(DiagramUtil.computeText(sFontMetrics, 70, outcomeText));
        applyDefaults();
    }

    /** Returns the original outcome text for this link.
     */
    public String getToolTipText() { return mOutcomeText; }

    private void applyDefaults() {
        setAutoResize(false);
        setSelectable(false);
        setResizable(false);
        setDraggable(false);
        setEditable(false);
        setFaceName(FontPreferences.getFontName("diagram"));
        // Same face and size as the metrics font, so the fitted text is measured the same way it
        // is drawn.
        setFontSize(FontPreferences.getFontSize("diagram") - 1);
        setTextColor(DiagramView.LINK_PEN.getColor());
        setMultiline(false);
        setAlignment(3);
    }
}
