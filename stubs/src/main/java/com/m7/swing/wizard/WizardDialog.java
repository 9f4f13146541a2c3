// Stand-in for the IDE's Swing wizard dialog: shows a wizard's pages modally with Back/Next/Finish/Cancel.
package com.m7.swing.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

/** The window itself is created on the first pack()/setVisible(true), so this class is headless-safe. */
public class WizardDialog {
    private final Wizard mWizard;
    private JDialog mDialog;
    private JPanel mPageArea;
    private JLabel mTitleLabel, mMessageLabel;
    private JButton mBackButton, mNextButton, mFinishButton, mCancelButton;
    private WizardPage mCurrentPage;
    private boolean mCancelled = true;

    public WizardDialog(Wizard wizard) {
        mWizard = wizard;
        wizard.setDialog(this);
    }

    public Wizard getWizard() {
        return mWizard;
    }

    public WizardPage getCurrentPage() {
        return mCurrentPage;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /** Shows the wizard modally; false when cancelled (always false when no window can be shown). */
    public static boolean interact(Wizard wizard) {
        if (GraphicsEnvironment.isHeadless())
            return false;
        WizardDialog dialog = new WizardDialog(wizard);
        dialog.pack();
        dialog.setVisible(true);
        return !dialog.isCancelled();
    }

    /** Shows a single page as a wizard with the given window title. */
    public static boolean interact(WizardPage page, String title) {
        Wizard wizard = new Wizard();
        wizard.setWindowTitle(title);
        wizard.addPage(page);
        return interact(wizard);
    }

    public void pack() {
        if (GraphicsEnvironment.isHeadless())
            return;
        build();
        mDialog.pack();
        mDialog.setLocationRelativeTo(null);
    }

    /** Blocks until the dialog is closed; in headless mode it returns at once, cancelled. */
    public void setVisible(boolean visible) {
        if (!visible) {
            if (mDialog != null)
                mDialog.setVisible(false);
            return;
        }
        if (GraphicsEnvironment.isHeadless()) {
            mCancelled = true;
            return;
        }
        if (mDialog == null)
            pack();
        mCancelled = true;
        mDialog.setVisible(true);
    }

    private void build() {
        if (mDialog != null)
            return;
        mDialog = new JDialog((java.awt.Frame) null, mWizard.getWindowTitle(), true);
        mDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        mDialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
        JPanel header = new JPanel(new BorderLayout(4, 4));
        header.setBackground(Color.WHITE);
        header.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        mTitleLabel = new JLabel(" ");
        mTitleLabel.setFont(mTitleLabel.getFont().deriveFont(Font.BOLD));
        mMessageLabel = new JLabel(" ");
        header.add(mTitleLabel, BorderLayout.NORTH);
        header.add(mMessageLabel, BorderLayout.CENTER);
        JPanel top = new JPanel(new BorderLayout());
        top.add(header, BorderLayout.CENTER);
        top.add(new JSeparator(), BorderLayout.SOUTH);

        mPageArea = new JPanel(new CardLayout());
        for (WizardPage page : mWizard.getPages()) {
            page.ensureContentsCreated();
            mPageArea.add(page, pageKey(page));
        }
        Dimension dim = mWizard.getPreferredPageDimension();
        if (dim != null)
            mPageArea.setPreferredSize(dim);

        mBackButton = new JButton("< Back");
        mNextButton = new JButton("Next >");
        mFinishButton = new JButton("Finish");
        mCancelButton = new JButton("Cancel");
        mBackButton.addActionListener(e -> showPage(mWizard.getPreviousPage(mCurrentPage)));
        mNextButton.addActionListener(e -> showPage(mWizard.getNextPage(mCurrentPage)));
        mFinishButton.addActionListener(e -> finish());
        mCancelButton.addActionListener(e -> cancel());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(mBackButton);
        buttons.add(mNextButton);
        buttons.add(mFinishButton);
        buttons.add(mCancelButton);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(new JSeparator(), BorderLayout.NORTH);
        bottom.add(buttons, BorderLayout.CENTER);

        mDialog.getContentPane().add(top, BorderLayout.NORTH);
        mDialog.getContentPane().add(mPageArea, BorderLayout.CENTER);
        mDialog.getContentPane().add(bottom, BorderLayout.SOUTH);
        mDialog.getRootPane().setDefaultButton(mFinishButton);
        showPage(mWizard.getStartingPage());
    }

    private static String pageKey(WizardPage page) {
        return page.getName() + "@" + System.identityHashCode(page);
    }

    private void showPage(WizardPage page) {
        if (page == null)
            return;
        if (mCurrentPage != null)
            mCurrentPage.exited();
        mCurrentPage = page;
        page.ensureContentsCreated();
        page.entering();
        ((CardLayout) mPageArea.getLayout()).show(mPageArea, pageKey(page));
        updateButtons();
        mPageArea.revalidate();
        mPageArea.repaint();
    }

    private void finish() {
        if (!mWizard.canFinish())
            return;
        if (mCurrentPage != null)
            mCurrentPage.exited();
        if (!mWizard.performFinish())
            return;
        mCancelled = false;
        mDialog.setVisible(false);
        mDialog.dispose();
    }

    private void cancel() {
        if (!mWizard.performCancel())
            return;
        mCancelled = true;
        mDialog.setVisible(false);
        mDialog.dispose();
    }

    void updateWindowTitle() {
        if (mDialog != null)
            mDialog.setTitle(mWizard.getWindowTitle());
    }

    /** Refreshes the header and the enabled state of the buttons from the current page. */
    public void updateButtons() {
        if (mDialog == null || mCurrentPage == null)
            return;
        WizardPage p = mCurrentPage;
        mTitleLabel.setText(p.getTitle() != null ? p.getTitle() : " ");
        String text = p.getError() != null ? p.getError()
                : p.getMessage() != null ? p.getMessage() : p.getDescription();
        mMessageLabel.setText(text != null ? "<html>" + text + "</html>" : " ");
        mMessageLabel.setForeground(p.getError() != null ? Color.RED : Color.DARK_GRAY);
        mBackButton.setEnabled(mWizard.getPreviousPage(p) != null);
        mNextButton.setEnabled(p.canFlipToNextPage());
        mFinishButton.setEnabled(mWizard.canFinish());
    }
}
