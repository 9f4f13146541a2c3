// Stand-in for the IDE's grid panel: a Swing panel that flows its components into a fixed number of columns.
package com.m7.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

public class GridPanel extends JPanel {
    private final int mColumns;
    private int mRow, mColumn;

    public GridPanel(int columns) {
        super(new GridBagLayout());
        mColumns = Math.max(1, columns);
    }

    /** Adds comp spanning the given number of columns. */
    @Override
    public Component add(Component comp, int span) {
        return add(comp, span, 0, 0);
    }

    public Component add(Component comp, int span, int indent, int topSpacing) {
        boolean fill = comp instanceof JTextComponent || comp instanceof JComboBox
                || comp instanceof JScrollPane || comp instanceof JPanel;
        return add(comp, span, indent, topSpacing, fill, false);
    }

    /** Adds comp spanning columns, indented and spaced, optionally filling its cell's width/height. */
    public Component add(Component comp, int span, int indent, int topSpacing, boolean fillX, boolean fillY) {
        int fill = fillX && fillY ? GridBagConstraints.BOTH : fillX ? GridBagConstraints.HORIZONTAL
                : fillY ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE;
        GridBagConstraints c = new GridBagConstraints(mColumn, mRow, span, 1, fillX ? 1.0 : 0.0, fillY ? 1.0 : 0.0,
                GridBagConstraints.WEST, fill, new Insets(2 + topSpacing, 2 + indent, 2, 2), 0, 0);
        super.addImpl(comp, c, -1);
        mColumn += span;
        if (mColumn >= mColumns) {
            mColumn = 0;
            mRow++;
        }
        return comp;
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (constraints instanceof GridBagConstraints)
            super.addImpl(comp, constraints, index);
        else
            add(comp, 1);
    }
}
