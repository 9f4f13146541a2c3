// Stand-in for the IDE's SpringLayout helper: lays a panel's components out as rows of cells.
package com.m7.util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Spring;
import javax.swing.SpringLayout;

public class SpringTableHelper {
    private final Container mPanel;
    private final List<Integer> mRows = new ArrayList<>();

    public SpringTableHelper(Container panel) {
        mPanel = panel;
        if (!(panel.getLayout() instanceof SpringLayout))
            panel.setLayout(new SpringLayout());
    }

    /** Declares the next row as holding the next countCells components of the panel. */
    public void addRow(int countCells) {
        mRows.add(countCells);
    }

    /** Lays the declared rows out: columns aligned to their widest cell, rows to their tallest. */
    public void layout(int initialX, int initialY, int xPad, int yPad) {
        SpringLayout layout = (SpringLayout) mPanel.getLayout();
        Component[] comps = mPanel.getComponents();
        int maxCols = 0;
        for (int n : mRows)
            maxCols = Math.max(maxCols, n);
        Spring[] colWidths = new Spring[maxCols];
        int index = 0;
        for (int n : mRows) {
            for (int c = 0; c < n && index + c < comps.length; c++) {
                Spring w = layout.getConstraints(comps[index + c]).getWidth();
                colWidths[c] = colWidths[c] == null ? w : Spring.max(colWidths[c], w);
            }
            index += n;
        }
        Spring y = Spring.constant(initialY);
        Spring maxX = Spring.constant(initialX);
        index = 0;
        for (int n : mRows) {
            Spring height = Spring.constant(0);
            for (int c = 0; c < n && index + c < comps.length; c++)
                height = Spring.max(height, layout.getConstraints(comps[index + c]).getHeight());
            Spring x = Spring.constant(initialX);
            for (int c = 0; c < n && index + c < comps.length; c++) {
                SpringLayout.Constraints cons = layout.getConstraints(comps[index + c]);
                cons.setX(x);
                cons.setY(y);
                cons.setHeight(height);
                if (c < n - 1)
                    cons.setWidth(colWidths[c]);
                x = Spring.sum(x, Spring.sum(cons.getWidth(), Spring.constant(xPad)));
            }
            maxX = Spring.max(maxX, x);
            index += n;
            y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
        }
        SpringLayout.Constraints pCons = layout.getConstraints(mPanel);
        pCons.setConstraint(SpringLayout.SOUTH, y);
        pCons.setConstraint(SpringLayout.EAST, maxX);
    }
}
