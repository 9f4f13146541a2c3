// Stand-in for the IDE's page listing one form's fields (input, select, textarea) with the bean property each is bound to.
package com.m7.wide.jstudio.converter;

import com.m7.swing.wizard.WizardPage;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.ValueReference;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public abstract class ConvertFormFieldsPage extends WizardPage {
    private final TagElem mFormTag;
    private final ConvertController mController;
    private final int mIndex;
    protected FieldsModel mModel;

    public ConvertFormFieldsPage(TagElem formTag, ConvertController controller, int index) {
        super("ConvertFormFieldsPage" + index);
        mFormTag = formTag;
        mController = controller;
        mIndex = index;
        mModel = new FieldsModel(formTag);
    }

    public TagElem getFormTag() { return mFormTag; }
    public ConvertController getConvertController() { return mController; }
    public int getIndex() { return mIndex; }
    public FieldsModel getModel() { return mModel; }

    /** The bean chosen on the form page with the same index. */
    public ValueReference getValueReference() {
        Object page = mController.getFormPage(mIndex);
        return page instanceof ConvertFormPage ? ((ConvertFormPage) page).getValueReference() : null;
    }

    /** Whether elem is dropped from the converted page. */
    public boolean skipTag(DocumentElement elem) {
        return false;
    }

    public Map getConvertedAttributes(DocumentElement elem) {
        return null;
    }

    protected JPanel createAdditionalContent() { return null; }
    protected String getTagsLabel() { return "Tag"; }
    protected String getAttributeLabel() { return "Property"; }
    protected String getAttributeName() { return "value"; }

    protected void createContents() {
        setLayout(new BorderLayout());
        setBorder(EMPTY_BORDER);
        add(new JScrollPane(new JTable(mModel)), BorderLayout.CENTER);
        JPanel extra = createAdditionalContent();
        if (extra != null)
            add(extra, BorderLayout.SOUTH);
    }

    /** Rows: the form's input, select and textarea tags in document order; columns: tag, property. */
    public class FieldsModel extends AbstractTableModel {
        private final List<DocumentElement> mFields = new ArrayList<>();
        private final List<String> mProperties = new ArrayList<>();

        FieldsModel(TagElem formTag) {
            collect(formTag);
        }

        private void collect(DocumentElement elem) {
            for (int i = 0, n = elem.getChildrenCount(); i < n; i++) {
                DocumentElement c = elem.getChild(i);
                String name = ConvertUtil.getTagName(c);
                if ("input".equalsIgnoreCase(name) || "select".equalsIgnoreCase(name) || "textarea".equalsIgnoreCase(name)) {
                    mFields.add(c);
                    AttributeValue type = c.getAttributeValue("type"), fieldName = c.getAttributeValue("name");
                    boolean button = type != null && ConvertUtil.isHtmlButton(type.getString());
                    mProperties.add(button || fieldName == null || fieldName.getString() == null ? "" : fieldName.getString());
                }
                collect(c);
            }
        }

        public int getIndexOf(Object elem) {
            for (int i = 0; i < mFields.size(); i++)
                if (mFields.get(i) == elem)
                    return i;
            return -1;
        }

        public DocumentElement getElement(int index) { return mFields.get(index); }
        public String getProperty(int index) { return mProperties.get(index); }

        public void setProperty(int index, String property) {
            mProperties.set(index, property == null ? "" : property);
            fireTableCellUpdated(index, 1);
        }

        public int getRowCount() { return mFields.size(); }
        public int getColumnCount() { return 2; }
        public String getColumnName(int col) { return col == 0 ? getTagsLabel() : getAttributeLabel(); }
        public boolean isCellEditable(int row, int col) { return col == 1; }

        public Object getValueAt(int row, int col) {
            if (col == 1)
                return mProperties.get(row);
            DocumentElement e = mFields.get(row);
            AttributeValue type = e.getAttributeValue("type"), name = e.getAttributeValue("name");
            return ConvertUtil.getTagName(e) + (type == null ? "" : " " + type.getString())
                + (name == null ? "" : " \"" + name.getString() + "\"");
        }

        public void setValueAt(Object value, int row, int col) {
            if (col == 1)
                setProperty(row, value == null ? "" : value.toString());
        }
    }
}
