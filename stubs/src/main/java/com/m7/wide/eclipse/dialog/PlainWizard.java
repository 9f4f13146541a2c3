// Stand-in for the JFace wizard base: an IWizard holding its pages without needing a display until shown.
package com.m7.wide.eclipse.dialog;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;

/**
 * Unlike JFace's Wizard, where the wizard dialog calls addPages, the page queries here add the
 * pages themselves on first use, through ensurePages.
 */
public abstract class PlainWizard implements IWizard {
    private final List<IWizardPage> mPages = new ArrayList<>();
    private IWizardContainer mContainer;
    private String mWindowTitle;
    private boolean mPagesAdded;

    public void addPage(IWizardPage page) {
        mPages.add(page);
        page.setWizard(this);
    }

    public void addPages() {
    }

    /** Adds the pages once (addPages). */
    protected void ensurePages() {
        if (!mPagesAdded) {
            mPagesAdded = true;
            addPages();
        }
    }

    public boolean canFinish() {
        ensurePages();
        for (IWizardPage p : mPages)
            if (!p.isPageComplete())
                return false;
        return true;
    }

    public void createPageControls(Composite pageContainer) {
        ensurePages();
        for (IWizardPage p : mPages)
            if (p.getControl() == null)
                p.createControl(pageContainer);
    }

    public void dispose() {
        for (IWizardPage p : mPages)
            p.dispose();
    }

    public IWizardContainer getContainer() {
        return mContainer;
    }

    public void setContainer(IWizardContainer container) {
        mContainer = container;
    }

    /**
     * Gives null, unlike JFace's Wizard, which falls back to its shared default wizard image.
     */
    public Image getDefaultPageImage() {
        return null;
    }

    public IDialogSettings getDialogSettings() {
        return null;
    }

    public IWizardPage getNextPage(IWizardPage page) {
        int i = mPages.indexOf(page);
        return i < 0 || i + 1 >= mPages.size() ? null : mPages.get(i + 1);
    }

    public IWizardPage getPreviousPage(IWizardPage page) {
        int i = mPages.indexOf(page);
        return i <= 0 ? null : mPages.get(i - 1);
    }

    public IWizardPage getPage(String name) {
        ensurePages();
        for (IWizardPage p : mPages)
            if (name != null && name.equals(p.getName()))
                return p;
        return null;
    }

    public int getPageCount() {
        ensurePages();
        return mPages.size();
    }

    public IWizardPage[] getPages() {
        ensurePages();
        return mPages.toArray(new IWizardPage[0]);
    }

    public IWizardPage getStartingPage() {
        ensurePages();
        return mPages.isEmpty() ? null : mPages.get(0);
    }

    public RGB getTitleBarColor() {
        return null;
    }

    public String getWindowTitle() {
        return mWindowTitle;
    }

    public void setWindowTitle(String title) {
        mWindowTitle = title;
    }

    public boolean isHelpAvailable() {
        return false;
    }

    /**
     * Only counts pages, unlike JFace's Wizard, which can also be set to force these buttons for a
     * single page.
     */
    public boolean needsPreviousAndNextButtons() {
        return mPages.size() > 1;
    }

    public boolean needsProgressMonitor() {
        return false;
    }

    public boolean performCancel() {
        return true;
    }
}
