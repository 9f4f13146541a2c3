// Stand-in for the IDE's bean property attribute editor: binds an attribute to a bean (property) through the bind dialog.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.bind.BindDialog;
import com.m7.wide.jstudio.bind.BindDialogVarFilter;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.webapp.ValueReference;

public class BeanPropAttrEditor extends DefaultAttrEditor {
    private BindDialogVarFilter mFilter;

    public BeanPropAttrEditor(DocumentElement elem, TagAttribute ta) {
        super(elem, ta);
    }

    public void setFilter(BindDialogVarFilter filter) {
        mFilter = filter;
    }

    public boolean hasBindEditor() {
        return true;
    }

    protected BindDialog createBindDialog() {
        DocumentElement elem = getElement();
        BindDialog dlg = new BindDialog(elem.getDocument(), elem.getModelOffset(), 0, mFilter);
        dlg.setElement(elem);
        return dlg;
    }

    /** The value as a reference to a variable/property (null when empty or not a reference). */
    public ValueReference getValueRef() {
        return getValue() == null ? null : AttrValueUtil.getAttrValueRef(getValue(), getElement());
    }
}
