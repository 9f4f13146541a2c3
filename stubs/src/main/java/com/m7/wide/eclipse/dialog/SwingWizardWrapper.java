// Stand-in for the IDE's Eclipse new-wizard adapter: exposes a Swing wizard as an INewWizard.
package com.m7.wide.eclipse.dialog;

import com.m7.swing.wizard.Wizard;
import com.m7.swing.wizard.WizardDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/** Finishing runs the Swing wizard in its own (Swing) dialog; no SWT page is contributed. */
public class SwingWizardWrapper extends PlainWizard implements INewWizard {
    private final Wizard mSwingWizard;
    private IStructuredSelection mSelection;

    public SwingWizardWrapper(Wizard swingWizard) {
        mSwingWizard = swingWizard;
        setWindowTitle(swingWizard.getWindowTitle());
    }

    public IStructuredSelection getSelection() {
        return mSelection;
    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
        mSelection = selection;
    }

    /** Shows the Swing wizard; true when it was finished (false when cancelled or headless). */
    public boolean performFinish() {
        return WizardDialog.interact(mSwingWizard);
    }
}
