/*
 * Inserting a form tag runs FacesFormWizard and returns the fragment it builds.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.swing.wizard.WizardDialog;
import com.m7.wide.jsf.jsp.html.form.FacesFormWizard;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditInfo;

public class FacesFormTagEditor extends DefaultTagEditor
{
    public FacesFormTagEditor(DocumentElement element,
                              TagEditInfo  tagEditInfo)
    {
        super(element, tagEditInfo);
    }

    public DocFragmentElem getInsertFragment()
    {
        //
        // Run wizard for the tag.
        //

        FacesFormWizard wizard =
            new FacesFormWizard((TagElem)getElement(), getHelpId());
        // Returns null, so nothing is inserted, when the wizard dialog's interact returns false.
        if (!WizardDialog.interact(wizard))
            return null;

        return wizard.getFragment();
    }
}
