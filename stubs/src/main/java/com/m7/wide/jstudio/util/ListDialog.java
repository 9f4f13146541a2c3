// Stand-in for the IDE's dialog that picks one entry of a list.
package com.m7.wide.jstudio.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class ListDialog extends OkDialog {
    private final JList mList;

    public ListDialog(JList list, String title) {
        this(list, title, null);
    }

    public ListDialog(JList list, String title, String description) {
        super(title);
        mList = list;
        if (description != null)
            addNorth(new JLabel(description));
        addCenter(new JScrollPane(list));
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && list.getSelectedValue() != null)
                    javax.swing.SwingUtilities.getWindowAncestor(list).dispose();
            }
        });
    }

    public JList getList() { return mList; }

    public Object getSelected() {
        return isCancelled() ? null : mList.getSelectedValue();
    }

    protected boolean okPressed() {
        return mList.getSelectedValue() != null;
    }
}
