// Stand-in for the IDE's attribute editor contract: edits one attribute value of a tag.
package com.m7.wide.tagedit;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.TagAttribute;

import java.util.List;

import javax.swing.JComponent;

public interface AttrEditor {
    TagAttribute getAttribute();

    AttributeValue getValue();

    void setValue(AttributeValue value);

    void initValue(AttributeValue value);

    void setFormEditing(boolean formEditing);

    void setModalEditing(boolean modalEditing);

    void setBindInfo(TagEditInfo.BindInfo bindInfo);

    void setEnabled(boolean enabled);

    List<JComponent> getEditorComponents();

    void addAttrEditorListener(AttrEditorListener listener);
}
