// Stand-in for the IDE's modal OK/Cancel dialog. The window exists only while setVisible(true) runs;
// headless, setVisible(true) leaves the dialog cancelled.
package com.m7.wide.jstudio.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class OkDialog {
    private String mTitle;
    private String mHelpId;
    private final JPanel mContent = new JPanel(new BorderLayout(6, 6));
    private final List<Action> mActions = new ArrayList<>();
    private boolean mCancelled = true;
    private boolean mPacked;

    public OkDialog() {
        mContent.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    }

    public OkDialog(String title) {
        this();
        mTitle = title;
    }

    public String getTitle() { return mTitle; }
    public void setTitle(String title) { mTitle = title; }
    public String getHelpId() { return mHelpId; }
    public void setHelpId(String helpId) { mHelpId = helpId; }

    public void addCenter(Component comp) {
        mContent.add(comp, BorderLayout.CENTER);
    }

    protected void addNorth(Component comp) {
        mContent.add(comp, BorderLayout.NORTH);
    }

    /** Extra buttons shown left of OK/Cancel. */
    public void addActions(Action[] actions) {
        for (Action a : actions)
            mActions.add(a);
    }

    public void pack() {
        mPacked = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /** Called when OK is pressed; false keeps the dialog open. */
    protected boolean okPressed() {
        return true;
    }

    /** Shows the dialog modally and returns when it is closed. */
    public void setVisible(boolean visible) {
        if (!visible)
            return;
        mCancelled = true;
        if (GraphicsEnvironment.isHeadless())
            return;
        JDialog dlg = new JDialog((java.awt.Frame) null, mTitle, true);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (Action a : mActions)
            buttons.add(new JButton(a));
        JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            if (okPressed()) {
                mCancelled = false;
                dlg.dispose();
            }
        });
        cancel.addActionListener(e -> dlg.dispose());
        buttons.add(ok);
        buttons.add(cancel);
        dlg.getContentPane().add(mContent, BorderLayout.CENTER);
        dlg.getContentPane().add(buttons, BorderLayout.SOUTH);
        dlg.getRootPane().setDefaultButton(ok);
        dlg.pack();
        if (!mPacked)
            dlg.setSize(Math.max(dlg.getWidth(), 400), Math.max(dlg.getHeight(), 300));
        dlg.setLocationRelativeTo(null);
        dlg.setVisible(true);
        dlg.getContentPane().removeAll();
    }
}
