// Stand-in for the IDE's attribute editor group panel: a titled group of attribute editors, optionally one-of-many by radio buttons.
package com.m7.wide.jstudio.tags;

import com.m7.wide.tagedit.AttrEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class AttrEditorGroupPanel extends JPanel {
    private final boolean mRadioSelection;
    private final boolean mFormEditing;
    private final boolean mModalEditing;
    private final ButtonGroup mButtonGroup = new ButtonGroup();
    private final Map<AttrEditor, AbstractButton> mRadios = new LinkedHashMap<>();
    private final List<AttrEditor> mAttrEditors = new ArrayList<>();
    private int mRow;

    /**
     * @param description    optional text shown above the editors
     * @param radioSelection one editor at a time is active, chosen by radio buttons
     * @param titled         the title is drawn as a titled border
     */
    public AttrEditorGroupPanel(String title, String description, boolean radioSelection, boolean titled,
            boolean formEditing, boolean modalEditing) {
        super(new GridBagLayout());
        mRadioSelection = radioSelection;
        mFormEditing = formEditing;
        mModalEditing = modalEditing;
        if (titled && title != null)
            setBorder(new TitledBorder(title));
        setName(title);
        if (description != null)
            add(new JLabel(description), new GridBagConstraints(0, mRow++, 4, 1, 1.0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
    }

    public void addAttrEditor(final AttrEditor attrEditor, String label, boolean showLabel) {
        mAttrEditors.add(attrEditor);
        attrEditor.setFormEditing(mFormEditing);
        attrEditor.setModalEditing(mModalEditing);
        String text = showLabel && label != null ? label : "";
        JComponent head;
        if (mRadioSelection) {
            JRadioButton radio = new JRadioButton(text);
            mButtonGroup.add(radio);
            mRadios.put(attrEditor, radio);
            radio.addItemListener(e -> updateEnabled());
            head = radio;
        } else {
            head = new JLabel(text);
        }
        add(head, new GridBagConstraints(0, mRow, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
        int col = 1;
        for (JComponent c : attrEditor.getEditorComponents()) {
            add(c, new GridBagConstraints(col, mRow, 1, 1, col == 1 ? 1.0 : 0, 0, GridBagConstraints.WEST,
                    col == 1 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE,
                    new Insets(2, 0, 2, 2), 0, 0));
            col++;
        }
        mRow++;
        updateEnabled();
    }

    public List<AttrEditor> getAttrEditors() {
        return mAttrEditors;
    }

    public void selectRadioEditor(AttrEditor attrEditor) {
        AbstractButton radio = mRadios.get(attrEditor);
        if (radio != null)
            radio.setSelected(true);
        updateEnabled();
    }

    private void updateEnabled() {
        if (!mRadioSelection)
            return;
        for (Map.Entry<AttrEditor, AbstractButton> e : mRadios.entrySet())
            e.getKey().setEnabled(e.getValue().isSelected());
    }
}
