// Stand-in for the IDE's multi-value attribute editor: a comma-separated list edited as separate value fields.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.AttrEditorUtil;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class MultiValueFieldsAttrEditor extends DefaultAttrEditor {
    public MultiValueFieldsAttrEditor(DocumentElement elem, TagAttribute ta) {
        super(elem, ta);
    }

    protected abstract int getValuesMaxCount();

    protected abstract String getEditDlgDescription();

    protected abstract String getValueLabel();

    protected abstract AttrEditor createValueEditor();

    public boolean hasCustomEditor() {
        return true;
    }

    /** One field per value (up to getValuesMaxCount()); OK joins the non-empty ones with ",". */
    public AttributeValue customEdit() {
        if (GraphicsEnvironment.isHeadless())
            return null;
        AttributeValue current = getValue();
        String[] values = current == null ? new String[0] : current.getString().split(",");
        int max = getValuesMaxCount();
        AttrEditor[] editors = new AttrEditor[max];
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        String desc = getEditDlgDescription();
        if (desc != null)
            panel.add(new JLabel(desc));
        JPanel fields = new JPanel(new GridLayout(0, 1, 4, 4));
        for (int i = 0; i < max; i++) {
            editors[i] = createValueEditor();
            editors[i].setModalEditing(true);
            editors[i].setValue(i < values.length && values[i].trim().length() > 0
                    ? new AttributeValue(values[i].trim()) : null);
            JPanel row = new JPanel();
            row.add(new JLabel((i + 1) + ". " + getValueLabel()));
            AttrEditorUtil.addEditorComponents(editors[i], row);
            fields.add(row);
        }
        panel.add(fields);
        if (JOptionPane.showConfirmDialog(getEditorComponent(), panel, getAttribute().getName(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
            return null;
        StringBuilder sb = new StringBuilder();
        for (AttrEditor ed : editors) {
            AttributeValue v = ed.getValue();
            if (v != null && v.getString().trim().length() > 0) {
                if (sb.length() > 0)
                    sb.append(',');
                sb.append(v.getString().trim());
            }
        }
        return new AttributeValue(sb.toString());
    }
}
