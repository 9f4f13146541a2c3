// Stand-in for the IDE's child tags attribute editor: edits the child tags at a path as table rows in a dialog.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.tagtable.TagTableModel;
import com.m7.wide.jstudio.tags.tagtable.TagTablePanel;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.TagPath;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TagChildrenAttrEditor extends DefaultAttrEditor {
    private final TagPath mPath;
    private final String mTagLibUrl;
    private final String[] mColumnAttrNames;
    private final String mDescription;

    public TagChildrenAttrEditor(DocumentElement elem, TagAttribute ta, TagPath path, String tagLibUrl,
            String[] columnAttrNames, String description) {
        super(elem, ta);
        mPath = path;
        mTagLibUrl = tagLibUrl;
        mColumnAttrNames = columnAttrNames;
        mDescription = description;
    }

    public TagChildrenAttrEditor(DocumentElement elem, TagAttribute ta, TagPath path, URL tagLibUrl,
            String[] columnAttrNames, String description) {
        this(elem, ta, path, tagLibUrl == null ? null : tagLibUrl.toString(), columnAttrNames, description);
    }

    public JComponent createEditorComponent() {
        JComponent c = super.createEditorComponent();
        if (c instanceof JTextField)
            ((JTextField) c).setEditable(false);
        return c;
    }

    /** Summary of the rows: column values joined by ", ", rows by "; ". */
    protected String computeEditorComponentValue(String valueStr) {
        TagTableModel model = new TagTableModel((TagElem) getElement(), mPath, mTagLibUrl, mColumnAttrNames);
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < model.getRowCount(); r++) {
            if (sb.length() > 0)
                sb.append("; ");
            for (int c = 0; c < model.getColumnCount(); c++) {
                if (c > 0)
                    sb.append(", ");
                Object v = model.getValueAt(r, c);
                sb.append(v == null ? "" : v);
            }
        }
        return sb.toString();
    }

    public boolean hasCustomEditor() {
        return true;
    }

    /**
     * Edits a copy of the element's child tags in a table dialog; on OK the element's child tags at
     * the path are replaced by the edited ones. Returns null (the change is in the element itself).
     */
    public AttributeValue customEdit() {
        if (GraphicsEnvironment.isHeadless())
            return null;
        TagElem elem = (TagElem) getElement();
        TagElem copy = (TagElem) elem.clone();
        TagTableModel model = new TagTableModel(copy, mPath, mTagLibUrl, mColumnAttrNames);
        JPanel panel = new JPanel(new BorderLayout(0, 6));
        if (mDescription != null)
            panel.add(new JLabel(mDescription), BorderLayout.NORTH);
        panel.add(new TagTablePanel(model), BorderLayout.CENTER);
        int r = JOptionPane.showConfirmDialog(getEditorComponent(), panel, getAttribute().getName(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (r != JOptionPane.OK_OPTION)
            return null;
        for (TagElem row : new TagTableModel(elem, mPath, mTagLibUrl, mColumnAttrNames).getRowTags())
            DocModifierUtil.deleteEntireTag(row);
        for (TagElem row : model.getRowTags())
            ElementUtil.appendEndedTag(elem, (TagElem) row.clone());
        return null;
    }
}
