// Stand-in for the IDE's page-wide conversion options page.
package com.m7.wide.jstudio.converter;

import com.m7.swing.wizard.WizardPage;
import com.m7.wide.mldoc.DocumentElement;

import java.util.Map;

public abstract class ConvertPropertiesPage extends WizardPage {
    protected ConvertController mController;

    public ConvertPropertiesPage(ConvertController controller) {
        super("ConvertPropertiesPage");
        mController = controller;
    }

    /** Whether tags of this name outside converted forms are converted. */
    public boolean convertTag(String tagName) {
        return false;
    }

    /** New attribute values by name (a null value removes the attribute), or null for none. */
    public Map getConvertedAttributes(DocumentElement elem) {
        return null;
    }

    /** Message types: 1 information, 2 warning (both shown as the message), 3 error. */
    public void setMessage(String message, int type) {
        if (type >= 3)
            setError(message);
        else
            setMessage(message);
    }
}
