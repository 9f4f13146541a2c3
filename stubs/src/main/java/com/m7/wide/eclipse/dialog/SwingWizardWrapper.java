// Stand-in for the IDE's Eclipse new-wizard adapter: exposes a Swing wizard as an INewWizard.
package com.m7.wide.eclipse.dialog;

import com.m7.swing.wizard.Wizard;
import com.m7.swing.wizard.WizardDialog;
import com.m7.wide.jstudio.converter.ConvertWizard;
import com.m7.wide.jstudio.newwizards.NewFileWizard;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.WebApp;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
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

    public Wizard getSwingWizard() {
        return mSwingWizard;
    }

    /**
     * Initialises the Swing wizard as the Swing path does, from the selected file, folder or project: a converter
     * with the web app of its project and the file, a new-file wizard with the web app.
     */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        mSelection = selection;
        Object first = selection == null ? null : selection.getFirstElement();
        IResource res = first instanceof IAdaptable ? ((IAdaptable) first).getAdapter(IResource.class) : null;
        if (res == null || res.getLocation() == null)
            return;
        IProject project = res instanceof IProject ? (IProject) res : res.getProject();
        WebApp webApp = new WebProject(project.getLocation().toFile()).getWebApp(0);
        if (mSwingWizard instanceof ConvertWizard)
            ((ConvertWizard) mSwingWizard).init(webApp, WebApp.toFileUrl(res.getLocation().toFile()));
        else if (mSwingWizard instanceof NewFileWizard)
            ((NewFileWizard) mSwingWizard).init(webApp);
    }

    /** Shows the Swing wizard; true when it was finished (false when cancelled or headless). */
    public boolean performFinish() {
        return WizardDialog.interact(mSwingWizard);
    }
}
