// Stand-in for the IDE's attribute editor UI helpers: pick a value from a list dialog.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.util.ListDialog;
import com.m7.wide.mldoc.AttributeValue;

public class AttrEditorUiUtil {
    /** Shows the dialog; the chosen entry becomes the new value (null on cancel or no choice). */
    public static AttributeValue select(DefaultAttrEditor editor, ListDialog dlg) {
        dlg.setVisible(true);
        if (dlg.isCancelled())
            return null;
        Object selected = dlg.getSelected();
        return selected == null ? null : new AttributeValue(selected.toString());
    }
}
