// Stand-in for the IDE's dialog that picks one entry of a list.
package com.m7.wide.jstudio.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ListDialog extends OkDialog {
    private static Function<List<Object>, Object> sUserAnswer;
    private final JList mList;
    private Boolean mAnswered;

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
                    javax.swing.SwingUtilities.getRootPane(list).getDefaultButton().doClick();
            }
        });
    }

    public JList getList() { return mList; }

    /**
     * Host hook for runs without a user (headless): while set, setVisible(true) shows no window and
     * selects the entry the hook returns from the list's entries, as a user would; null cancels.
     */
    public static void setUserAnswer(Function<List<Object>, Object> answer) { sUserAnswer = answer; }

    public void setVisible(boolean visible) {
        if (!visible || sUserAnswer == null) {
            mAnswered = null;
            super.setVisible(visible);
            return;
        }
        List<Object> entries = new ArrayList<>();
        for (int i = 0; i < mList.getModel().getSize(); i++)
            entries.add(mList.getModel().getElementAt(i));
        mList.setSelectedValue(sUserAnswer.apply(entries), false);
        mAnswered = mList.getSelectedValue() != null;
    }

    public boolean isCancelled() {
        return mAnswered != null ? !mAnswered : super.isCancelled();
    }

    public Object getSelected() {
        return isCancelled() ? null : mList.getSelectedValue();
    }

    protected boolean okPressed() {
        return mList.getSelectedValue() != null;
    }
}
