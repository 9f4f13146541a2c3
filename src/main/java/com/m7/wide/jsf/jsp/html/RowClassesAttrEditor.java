/*
 * Edits a panel grid's rowClasses attribute as a list of style class names through the multi-value
 * editor base class. It reports a maximum of two values, takes its dialog description and
 * per-value label from the JSF resource bundle, and creates a StyleClassAttrEditor on the same
 * element and attribute for each value.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.attredit.MultiValueFieldsAttrEditor;
import com.m7.wide.jstudio.tags.attredit.StyleClassAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.tagedit.AttrEditor;

/**
 * Lets the user edit the "rowClasses" attr for a JSF <panelGrid>
 * tag, which is basically a list of style class names.
 */
public class RowClassesAttrEditor extends MultiValueFieldsAttrEditor
{

    public RowClassesAttrEditor(DocumentElement elem,
        TagAttribute ta)
    {
        super(elem, ta);    
    }

    protected int getValuesMaxCount()
    {
        // The base editor is told that at most two values are allowed.
        return 2;
    }

    // overrides
    protected String getEditDlgDescription()
    {
        return JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.actionBaseName(), "panelGridTagEdit.rowClassesDesc");
    }

    // overrides
    protected String getValueLabel()
    {
        return JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.actionBaseName(), "panelGridTagEdit.styleClassLabel");
    }

    protected AttrEditor createValueEditor()
    {
        return new StyleClassAttrEditor(getElement(), getAttribute());        
    }

}
