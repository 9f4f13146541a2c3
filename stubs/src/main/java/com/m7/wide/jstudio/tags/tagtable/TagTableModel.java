// Stand-in for the IDE's tag table model: the child tags at a path of a parent tag as rows, given attributes as columns.
package com.m7.wide.jstudio.tags.tagtable;

import com.m7.wide.jstudio.tags.AttrBinder;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.TagPath;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** Edits the parent tag in place; getModifiedTag() returns it. */
public class TagTableModel extends AbstractTableModel {
    private final TagElem mParent;
    private final TagPath mPath;
    private final String mTagLibUrl;
    private final String[] mColumnAttrNames;

    public TagTableModel(TagElem parent, TagPath path, String tagLibUrl, String[] columnAttrNames) {
        mParent = parent;
        mPath = path;
        mTagLibUrl = tagLibUrl;
        mColumnAttrNames = columnAttrNames;
    }

    public TagElem getModifiedTag() {
        return mParent;
    }

    /** The child tags at the path, in document order. */
    public List<TagElem> getRowTags() {
        List<TagElem> rows = new ArrayList<>();
        for (TagElem t = ElementIteratorUtil.getFirstTag(mPath, mParent); t != null; t = ElementUtil.getSameNextSibling(t))
            rows.add(t);
        return rows;
    }

    public int getRowCount() {
        return getRowTags().size();
    }

    public int getColumnCount() {
        return mColumnAttrNames.length;
    }

    public String getColumnName(int column) {
        String name = mColumnAttrNames[column];
        if (name.startsWith("@"))
            name = name.substring(1);
        return name.length() == 0 ? "text" : name;
    }

    public boolean isCellEditable(int row, int column) {
        return true;
    }

    public Object getValueAt(int row, int column) {
        TagElem tag = getRowTags().get(row);
        AttributeValue av = AttrBinder.getAttrValue(tag, mColumnAttrNames[column]);
        return av == null ? null : AttrValueUtil.getAttrValueText(av, tag);
    }

    public void setValueAt(Object value, int row, int column) {
        TagElem tag = getRowTags().get(row);
        String text = value == null ? "" : value.toString();
        AttrBinder.setAttrValue(tag, mColumnAttrNames[column], text.length() == 0 ? null : new AttributeValue(text));
        fireTableCellUpdated(row, column);
    }

    /** Appends a new child tag (the last step of the path) to the parent. */
    public void addRow() {
        String name = mPath.getLastTagName();
        TagElem child = (TagElem) DocumentUtil.createTagElement(mParent.getDocument(), name, mTagLibUrl);
        ElementUtil.appendEndedTag(mParent, child);
        int n = getRowCount();
        fireTableRowsInserted(n - 1, n - 1);
    }

    public void removeRow(int row) {
        DocModifierUtil.deleteEntireTag(getRowTags().get(row));
        fireTableRowsDeleted(row, row);
    }
}
