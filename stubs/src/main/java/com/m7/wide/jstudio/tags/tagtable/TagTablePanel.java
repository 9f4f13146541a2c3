// Stand-in for the IDE's tag table panel: a table over a TagTableModel with add/remove buttons.
package com.m7.wide.jstudio.tags.tagtable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TagTablePanel extends JPanel {
    public TagTablePanel(final TagTableModel model) {
        super(new BorderLayout(4, 4));
        final JTable table = new JTable(model);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(360, 140));
        add(scroll, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        JButton add = new JButton("Add");
        add.addActionListener(e -> model.addRow());
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> {
            if (table.isEditing())
                table.getCellEditor().stopCellEditing();
            int row = table.getSelectedRow();
            if (row >= 0)
                model.removeRow(row);
        });
        buttons.add(add);
        buttons.add(remove);
        add(buttons, BorderLayout.SOUTH);
    }
}
