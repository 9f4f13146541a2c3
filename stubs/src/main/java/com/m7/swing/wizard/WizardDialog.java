// Stand-in for the IDE's Swing wizard dialog: shows a wizard's pages modally with Back/Next/Finish/Cancel.
package com.m7.swing.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.function.Predicate;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

/** The window itself is created on the first pack()/setVisible(true), so this class is headless-safe. */
public class WizardDialog {
    private static Predicate<Wizard> sUserAnswer;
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

    /**
     * Host hook for runs without a user (headless): while set, setVisible(true) shows no window; the pages are
     * created and the first one entered, then the hook fills them as a user would and returns true to press Finish.
     */
    public static void setUserAnswer(Predicate<Wizard> answer) {
        sUserAnswer = answer;
    }

    /** Shows the wizard modally; false when cancelled (always false when no window can be shown). */
    public static boolean interact(Wizard wizard) {
        if (GraphicsEnvironment.isHeadless() && sUserAnswer == null)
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
        if (GraphicsEnvironment.isHeadless() || sUserAnswer != null)
            return;
        build();
        mDialog.pack();
        fitScreen(mDialog.getWidth(), mDialog.getHeight());
    }

    /** Sizes the dialog within the screen and centres it. */
    private void fitScreen(int width, int height) {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        mDialog.setSize(Math.min(width, screen.width), Math.min(height, screen.height));
        mDialog.setLocationRelativeTo(null);
    }

    /** Blocks until the dialog is closed; in headless mode it returns at once, cancelled. */
    public void setVisible(boolean visible) {
        if (!visible) {
            if (mDialog != null)
                mDialog.setVisible(false);
            return;
        }
        if (sUserAnswer != null) {
            for (WizardPage page : mWizard.getPages())
                page.ensureContentsCreated();
            mCurrentPage = mWizard.getStartingPage();
            mCurrentPage.entering();
            mCancelled = !(sUserAnswer.test(mWizard) && mWizard.canFinish() && mWizard.performFinish());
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
        mDialog = new JDialog((java.awt.Frame) null, mWizard.getWindowTitle(), true) {
            // A page that lays out new content (fields shown for a choice) gets the height the content needs.
            public void validate() {
                super.validate();
                int more = mCurrentPage == null || mCurrentPage.getLayout() == null ? 0
                        : mCurrentPage.getLayout().preferredLayoutSize(mCurrentPage).height - mCurrentPage.getHeight();
                if (more > 0 && getHeight() < GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height)
                    fitScreen(getWidth(), getHeight() + more);
            }
        };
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
