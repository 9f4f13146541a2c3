// Stand-in for the IDE's check box attribute editor: a boolean attribute shown as a labelled check box ("true" when
// checked, no value when not).
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CheckBoxAttrEditor extends DefaultAttrEditor {
    private final String mLabel;
    private boolean mSetting;

    public CheckBoxAttrEditor(String label, TagElem elem, TagAttribute ta) {
        super(elem, ta);
        mLabel = label;
    }

    public JComponent createEditorComponent() {
        final JCheckBox box = new JCheckBox(mLabel);
        box.addItemListener(e -> {
            if (!mSetting && !isUpdating())
                commitValue(box.isSelected() ? new AttributeValue("true") : null);
        });
        return box;
    }

    protected void setEditorComponentValue(String valueStr) {
        mSetting = true;
        try {
            ((JCheckBox) getEditorComponent()).setSelected("true".equalsIgnoreCase(valueStr));
        } finally {
            mSetting = false;
        }
    }
}
