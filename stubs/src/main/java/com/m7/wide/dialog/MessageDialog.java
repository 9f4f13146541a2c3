// Stand-in for the IDE's message dialog: a Swing option pane with an optional check box; headless-safe.
package com.m7.wide.dialog;

import java.awt.GraphicsEnvironment;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class MessageDialog {
    public static final int ERROR = 0;
    public static final int QUESTION = 1;
    public static final int INFO = 2;
    public static final int WARNING = 3;

    public static final int OK_BUTTONS = 1;
    public static final int OK_CANCEL_BUTTONS = 2;
    public static final int YES_NO_CANCEL_BUTTONS = 3;
    public static final int YES_NO_BUTTONS = 4;

    public static final int OK = 100;
    public static final int CANCEL = 101;
    public static final int YES = 102;
    public static final int NO = 103;

    private final int mType;
    private final int mButtons;
    private final String mMessage;
    private JCheckBox mCheckbox;
    private boolean mCheckboxValue;

    public MessageDialog(int type, int buttons, String message) {
        mType = type;
        mButtons = buttons;
        mMessage = message;
    }

    public void addCheckbox(String label) {
        mCheckbox = new JCheckBox(label);
    }

    public boolean getCheckboxValue() {
        return mCheckboxValue;
    }

    /**
     * Shows the dialog and returns OK, CANCEL, YES or NO. Headless, nothing is shown and the
     * cancel answer of the button set is returned (NO for yes/no, OK for a lone OK button).
     */
    public int interact() {
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println("[dialog] " + mMessage);
            return cancelAnswer();
        }
        Object content = mCheckbox == null ? mMessage : new Object[] { mMessage, mCheckbox };
        int optionType;
        switch (mButtons) {
            case OK_CANCEL_BUTTONS: optionType = JOptionPane.OK_CANCEL_OPTION; break;
            case YES_NO_CANCEL_BUTTONS: optionType = JOptionPane.YES_NO_CANCEL_OPTION; break;
            case YES_NO_BUTTONS: optionType = JOptionPane.YES_NO_OPTION; break;
            default: optionType = JOptionPane.DEFAULT_OPTION;
        }
        int r = JOptionPane.showConfirmDialog(null, content, null, optionType, messageType(mType));
        mCheckboxValue = mCheckbox != null && mCheckbox.isSelected();
        if (r == JOptionPane.CLOSED_OPTION) {
            return cancelAnswer();
        }
        if (mButtons == YES_NO_BUTTONS || mButtons == YES_NO_CANCEL_BUTTONS) {
            return r == JOptionPane.YES_OPTION ? YES : r == JOptionPane.NO_OPTION ? NO : CANCEL;
        }
        return r == JOptionPane.OK_OPTION ? OK : CANCEL;
    }

    private int cancelAnswer() {
        switch (mButtons) {
            case YES_NO_BUTTONS: return NO;
            case OK_CANCEL_BUTTONS:
            case YES_NO_CANCEL_BUTTONS: return CANCEL;
            default: return OK;
        }
    }

    private static int messageType(int type) {
        switch (type) {
            case ERROR: return JOptionPane.ERROR_MESSAGE;
            case QUESTION: return JOptionPane.QUESTION_MESSAGE;
            case WARNING: return JOptionPane.WARNING_MESSAGE;
            default: return JOptionPane.INFORMATION_MESSAGE;
        }
    }

    public static void showError(String message) {
        new MessageDialog(ERROR, OK_BUTTONS, message).interact();
    }

    public static void showInfo(String message) {
        new MessageDialog(INFO, OK_BUTTONS, message).interact();
    }
}
