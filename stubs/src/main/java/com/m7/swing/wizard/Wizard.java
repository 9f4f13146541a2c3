// Stand-in for the IDE's Swing wizard model: an ordered list of pages plus finish logic.
package com.m7.swing.wizard;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class Wizard {
    private final List<WizardPage> mPages = new ArrayList<>();
    private String mWindowTitle;
    private String mHelpId;
    private WizardDialog mDialog;

    public Wizard() {
    }

    public void addPage(WizardPage page) {
        addPage(page, mPages.size());
    }

    public void addPage(WizardPage page, int index) {
        mPages.add(Math.max(0, Math.min(index, mPages.size())), page);
        page.setWizard(this);
    }

    public List<WizardPage> getPages() {
        return mPages;
    }

    public int getPageCount() {
        return mPages.size();
    }

    public WizardPage getPage(String name) {
        for (WizardPage p : mPages)
            if (name != null && name.equals(p.getName()))
                return p;
        return null;
    }

    public WizardPage getStartingPage() {
        return mPages.isEmpty() ? null : mPages.get(0);
    }

    public WizardPage getNextPage(WizardPage page) {
        int i = mPages.indexOf(page);
        return i < 0 || i + 1 >= mPages.size() ? null : mPages.get(i + 1);
    }

    public WizardPage getPreviousPage(WizardPage page) {
        int i = mPages.indexOf(page);
        return i <= 0 ? null : mPages.get(i - 1);
    }

    public void setWindowTitle(String title) {
        mWindowTitle = title;
        if (mDialog != null)
            mDialog.updateWindowTitle();
    }

    public String getWindowTitle() {
        return mWindowTitle;
    }

    public void setHelpId(String helpId) {
        mHelpId = helpId;
    }

    public String getHelpId() {
        return mHelpId;
    }

    /** Preferred size of the page area; null lets the dialog pack to the pages. */
    public Dimension getPreferredPageDimension() {
        return null;
    }

    /** Finish is possible when every page is complete. */
    public boolean canFinish() {
        for (WizardPage p : mPages)
            if (!p.isPageComplete())
                return false;
        return true;
    }

    /** Does the wizard's work when Finish is pressed; false keeps the dialog open. */
    public boolean performFinish() {
        return true;
    }

    /** Called when the dialog is cancelled; false keeps the dialog open. */
    public boolean performCancel() {
        return true;
    }

    public WizardDialog getDialog() {
        return mDialog;
    }

    void setDialog(WizardDialog dialog) {
        mDialog = dialog;
    }
}
