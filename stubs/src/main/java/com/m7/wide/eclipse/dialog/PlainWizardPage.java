// Stand-in for the JFace wizard page base: an IWizardPage whose SWT control is built only when shown.
package com.m7.wide.eclipse.dialog;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class PlainWizardPage implements IWizardPage {
    private final String mName;
    private IWizard mWizard;
    private IWizardPage mPreviousPage;
    private String mTitle, mDescription, mMessage, mErrorMessage;
    private boolean mPageComplete = true;
    private Control mControl;

    protected PlainWizardPage(String name) {
        mName = name;
    }

    public String getName() { return mName; }
    public IWizard getWizard() { return mWizard; }
    public void setWizard(IWizard wizard) { mWizard = wizard; }
    /**
     * Returns only the stored page, unlike JFace's WizardPage, which asks the wizard for the page
     * before this one when none was set.
     */
    public IWizardPage getPreviousPage() { return mPreviousPage; }
    public void setPreviousPage(IWizardPage page) { mPreviousPage = page; }
    public IWizardPage getNextPage() { return mWizard == null ? null : mWizard.getNextPage(this); }
    public boolean canFlipToNextPage() { return isPageComplete() && getNextPage() != null; }
    public boolean isPageComplete() { return mPageComplete; }
    /**
     * Only stores the flag; JFace's WizardPage also has the container refresh its buttons when
     * this is the current page.
     */
    public void setPageComplete(boolean complete) { mPageComplete = complete; }
    public Control getControl() { return mControl; }
    protected void setControl(Control control) { mControl = control; }
    public void dispose() { if (mControl != null) mControl.dispose(); mControl = null; }
    public String getTitle() { return mTitle; }
    public void setTitle(String title) { mTitle = title; }
    public String getDescription() { return mDescription; }
    public void setDescription(String description) { mDescription = description; }
    public String getMessage() { return mMessage; }
    public void setMessage(String message) { mMessage = message; }
    public String getErrorMessage() { return mErrorMessage; }
    public void setErrorMessage(String message) { mErrorMessage = message; }
    public Image getImage() { return null; }
    /**
     * The descriptor is ignored, so getImage always gives null, unlike JFace, where the page image
     * comes from it or from the wizard's default.
     */
    public void setImageDescriptor(ImageDescriptor image) { }
    public void performHelp() { }
    public void setVisible(boolean visible) { if (mControl != null) mControl.setVisible(visible); }
    public abstract void createControl(Composite parent);
}
