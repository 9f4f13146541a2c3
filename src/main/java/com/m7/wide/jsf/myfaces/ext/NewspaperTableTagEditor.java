/*
 * Builds the insert fragment for a newspaper table by running NewspaperTableWizard on the element
 * being inserted.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.swing.wizard.WizardDialog;
import com.m7.wide.jstudio.tags.tagedit.UntypedIterateTagEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

public class NewspaperTableTagEditor extends UntypedIterateTagEditor
{

	public NewspaperTableTagEditor(DocumentElement elem, TagEditInfo editInfo) {
		super(elem, editInfo);
	}

	public DocFragmentElem getInsertFragment() {
		NewspaperTableWizard wizard = new NewspaperTableWizard( (NewspaperTableElem)getElement(), getHelpId());
		// If the wizard dialog returns false, the insert is abandoned and null is returned instead
		// of a fragment.
		if (!WizardDialog.interact(wizard)) {
			return(null);
		}
		return(wizard.getFragment());
	}

}
