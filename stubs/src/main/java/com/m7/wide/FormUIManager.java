// Stand-in for the IDE's form look-and-feel table: named colours of form-based editors.
package com.m7.wide;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import javax.swing.UIManager;

public class FormUIManager {
    private final Map<String, Color> mColors = new HashMap<>();

    public FormUIManager() {
        // Form titles use the look and feel's titled-border colour.
        mColors.put("forms.TITLE", UIManager.getColor("TitledBorder.titleColor"));
    }

    public Color getColor(String key) {
        Color c = mColors.get(key);
        return c != null ? c : UIManager.getColor(key);
    }

    public void setColor(String key, Color color) {
        mColors.put(key, color);
    }
}
