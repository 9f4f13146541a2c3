// Stand-in for the IDE's Swing wizard page: a panel with a title, description, message and completeness.
package com.m7.swing.wizard;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class WizardPage extends JPanel {
    public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(10, 10, 10, 10);

    private Wizard mWizard;
    private String mTitle;
    private String mDescription;
    private String mMessage;
    private String mError;
    private boolean mPageComplete = true;
    private boolean mContentsCreated;

    public WizardPage(String name) {
        setName(name);
    }

    public void setWizard(Wizard wizard) {
        mWizard = wizard;
    }

    public Wizard getWizard() {
        return mWizard;
    }

    public WizardDialog getWizardDialog() {
        return mWizard == null ? null : mWizard.getDialog();
    }

    public void setTitle(String title) {
        mTitle = title;
        pageChanged();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDescription(String description) {
        mDescription = description;
        pageChanged();
    }

    public String getDescription() {
        return mDescription;
    }

    /** An informational message shown instead of the description; null clears it. */
    public void setMessage(String message) {
        mMessage = message;
        if (message != null)
            mError = null;
        pageChanged();
    }

    public String getMessage() {
        return mMessage;
    }

    /** An error message shown instead of the description; null clears it. */
    public void setError(String error) {
        mError = error;
        if (error != null)
            mMessage = null;
        pageChanged();
    }

    public String getError() {
        return mError;
    }

    public void setPageComplete(boolean complete) {
        mPageComplete = complete;
        pageChanged();
    }

    public boolean isPageComplete() {
        return mPageComplete;
    }

    /** Next is possible when this page is complete and a next page exists. */
    public boolean canFlipToNextPage() {
        return isPageComplete() && mWizard != null && mWizard.getNextPage(this) != null;
    }

    /** Builds the page's components; called once, before the page is first shown. */
    protected void createContents() {
    }

    /** Creates the contents if not done yet. */
    public void ensureContentsCreated() {
        if (!mContentsCreated) {
            mContentsCreated = true;
            createContents();
        }
    }

    /** Called each time the page is about to be shown. */
    public void entering() {
    }

    /** Called each time the page is left (Next, Back or Finish). */
    public void exited() {
    }

    private void pageChanged() {
        WizardDialog dialog = getWizardDialog();
        if (dialog != null && dialog.getCurrentPage() == this)
            dialog.updateButtons();
    }
}
