// Stand-in for the IDE's row panel: a Swing panel that stacks its components as left-aligned rows.
package com.m7.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;

public class RowPanel extends JPanel {
    private final int mSpacing;
    private int mRow;

    public RowPanel() {
        this(4);
    }

    public RowPanel(int spacing) {
        super(new GridBagLayout());
        mSpacing = spacing;
    }

    public void addWithSpacing(Component comp, int spacing) {
        add(comp, rowConstraints(spacing, 0));
    }

    public void addWithIndent(Component comp, int indent) {
        add(comp, rowConstraints(mSpacing, indent));
    }

    private GridBagConstraints rowConstraints(int spacing, int indent) {
        return new GridBagConstraints(0, mRow, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(mRow == 0 ? 0 : spacing, indent, 0, 0), 0, 0);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (!(constraints instanceof GridBagConstraints))
            constraints = rowConstraints(mSpacing, 0);
        super.addImpl(comp, constraints, index);
        mRow++;
    }
}
