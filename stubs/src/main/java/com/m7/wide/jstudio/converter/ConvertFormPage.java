// Stand-in for the IDE's page deciding whether (and to which bean) one form of the page is converted.
package com.m7.wide.jstudio.converter;

import com.m7.swing.wizard.WizardPage;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.ValueReference;

import java.util.Map;

public abstract class ConvertFormPage extends WizardPage {
    private final TagElem mFormTag;
    private final ConvertController mController;
    private final int mIndex;

    public ConvertFormPage(TagElem formTag, ConvertController controller, int index) {
        super("ConvertFormPage" + index);
        mFormTag = formTag;
        mController = controller;
        mIndex = index;
    }

    public TagElem getFormTag() { return mFormTag; }
    public ConvertController getConvertController() { return mController; }
    public int getIndex() { return mIndex; }

    /** Whether the form tag (of this name) is converted. */
    public boolean convertTag(String tagName) {
        return false;
    }

    public Map getConvertedAttributes(DocumentElement elem) {
        return null;
    }

    /** The bean the form's fields are bound to, or null. */
    public ValueReference getValueReference() {
        return null;
    }
}
