// Stand-in for the IDE's combo box attribute editor: the value is one of a fixed list of items.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class ComboBoxAttrEditor extends DefaultAttrEditor {
    private final String[] mItems;

    public ComboBoxAttrEditor(String[] items, DocumentElement elem, TagAttribute ta) {
        super(elem, ta);
        mItems = items;
    }

    public JComponent createEditorComponent() {
        final JComboBox<String> combo = new JComboBox<>(mItems);
        combo.setSelectedIndex(-1);
        combo.addActionListener(e -> {
            if (!isUpdating()) {
                Object item = combo.getSelectedItem();
                commitValue(item == null ? null : new AttributeValue(item.toString()));
            }
        });
        return combo;
    }

    public JComboBox getComboBox() {
        return (JComboBox) getEditorComponent();
    }
}
