/*
 * Tag editor for JSF form fields. When a new field is inserted outside any form, it can wrap the
 * inserted fragment in a form tag with the field's own prefix. The choice comes from a stored
 * preference, or, when none is stored, from a yes/no dialog whose answer can be remembered.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.WideEnv;
import com.m7.wide.dialog.MessageDialog;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.FormFieldElem;
import com.m7.wide.tagedit.TagEditInfo;

public class FacesFormFieldTagEditor extends DefaultTagEditor {

    /**
     * Holds "yes" or "no" once the user has asked for the decision to be remembered.
     */
    private static final String PREF_KEY = "faces.formFieldEditor.autoInsertForm";

    public FacesFormFieldTagEditor(DocumentElement element, TagEditInfo tagEditInfo) {
        super(element, tagEditInfo);
    }

    private boolean shouldInsertForm() {
        String YES = "yes";
        String NO = "no";
        String pref = WideEnv.getEnv().getPreferenceManager().getString(PREF_KEY);
        // Any stored value other than "yes" counts as no, and no dialog is shown.
        if (pref != null) {
            return pref.equals(YES);
        }
        String message = JSFResourceUtil.getInstance().getMessage
            (ResourceKeys.actionBaseName(),
             "formFieldEditor.autoInsertForm", ((TagElem) getElement()).getTagPrefix());
        MessageDialog dialog = new MessageDialog(MessageDialog.QUESTION,
                                                 MessageDialog.YES_NO_BUTTONS,
                                                 message);
        dialog.addCheckbox(JSFResourceUtil.getInstance().getMessage
            (com.m7.wide.jstudio.resources.ResourceKeys.actionsBaseName(),
             "rememberDecision"));
        int result = dialog.interact();
        // The answer is saved only when the remember box is ticked; otherwise the dialog appears
        // again on the next insert.
        if (dialog.getCheckboxValue()) {
            WideEnv.getEnv().getPreferenceManager().setString(PREF_KEY, (result == MessageDialog.YES) ? YES : NO);
        }
        return result == MessageDialog.YES;
    }

    public DocFragmentElem getInsertFragment() {
        DocFragmentElem fragment = super.getInsertFragment();

        // Because of the short-circuit order, the dialog is shown only when there is a fragment
        // and no enclosing FacesFormElem.
        if (fragment != null && FormFieldElem.getEnclosingForm(((TagElem) getElement()), FacesFormElem.class) == null && shouldInsertForm()) {
            TagElem formTag = getElement().getDocument().createTagElement(((TagElem) getElement()).getTagPrefix(), FacesFormElem.TAG_NAME);
            // If the form tag cannot be created, the fragment is returned unwrapped.
            if (formTag != null) {
                fragment.wrap(formTag);
            }
        }
        return fragment;
    }
}
