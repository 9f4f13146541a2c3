/*
 * Tag editor for dataList whose insert action runs the DataListWizard on the element being edited.
 * It returns that wizard's generated fragment, or null when the dialog is not completed.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.swing.wizard.WizardDialog;
import com.m7.wide.jstudio.tags.tagedit.UntypedIterateTagEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

/**
 * TagEditor for dataList that runs a wizard when the tag is inserted.
 */
public class DataListTagEditor extends UntypedIterateTagEditor {
	
	public DataListTagEditor(DocumentElement elem, TagEditInfo editInfo) {
		super(elem, editInfo);
	}
public DocFragmentElem getInsertFragment() {
	// The wizard is given this editor's element, so the layout and content it sets go onto that
	// same element.
	DataListWizard wizard = new DataListWizard((DataListElem)getElement(), getHelpId());
	boolean done = WizardDialog.interact(wizard);
	// A null fragment is returned when the wizard is not finished.
	if (!done) return null;
	return wizard.getFragment();
}

}
