/*
 * Edits a JSF select tag through form fields, adding pseudo-fields for rendering type, static
 * items, dynamic items and the multiple flag. The rendering type is not stored as an attribute; it
 * is derived from the tag name. Changing the type or the multiple flag builds a new select tag
 * with another name, copies the attributes and moves the children into it, then reports the new
 * element as the edited one. Both the constructor and setElement record whether the element is a
 * FacesSelectElem, and each method that needs one rethrows that recorded problem.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.bind.BindDialog;
import com.m7.wide.jstudio.tags.attredit.ComboBoxAttrEditor;
import com.m7.wide.jstudio.tags.attredit.TagChildAttrAttrEditor;
import com.m7.wide.jstudio.tags.attredit.TagChildrenAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.mldoc.xml.TagPath;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;

import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/** Tag editor for all JSF select tags.
 */
public class FacesSelectTagEditor
    extends FacesFormFieldTagEditor {

    // C'tor.

    public FacesSelectTagEditor(DocumentElement elem, TagEditInfo editInfo)
    {
        // A wrong element type is only recorded here, not thrown. The failure surfaces later, when
        // a method casts the element to FacesSelectElem.
        super(elem, editInfo);
        if (elem != null && !(elem instanceof FacesSelectElem))
            setterException = new IllegalArgumentException("Element is not an instance of FacesSelectElem: " + elem.getClass().getName());
        else
            setterException = null;
    }

    private AttrEditor createItemsAttrEditor(TagAttribute ta)
    {
        // If the document has no JSF core taglib, this returns null, and createFieldEditor then
        // uses the superclass editor for the field instead.
        URL tagLibUrl = TagFinder.getTagLibUrlByUid(getElement().getDocument(), "http://java.sun.com/jsf/core");
        assert tagLibUrl != null;
        if (tagLibUrl == null)
            return null;
        String desc = JSFResourceUtil.getInstance().getMessage(ResourceKeys.htmlBaseName(), "taglib.select.editor.itemsDesc");
        // Edits the selectItem child tags as rows that show their itemLabel and itemValue
        // attributes.
        TagChildrenAttrEditor attrEditor = new TagChildrenAttrEditor(getElement(), ta, new TagPath("selectItem"), tagLibUrl, new String[] { "itemLabel", "itemValue" }, desc);
        return attrEditor;
    }

    private AttrEditor createDynaItemsAttrEditor(TagAttribute ta)
    {
        TagElem tag = (TagElem)getElement();
        // Edits the "value" attribute of the selectItems child from the core namespace. The bind
        // dialog is subclassed only to set its description text.
        TagElem childTag = TagChildAttrAttrEditor.getChildTag(tag, "http://java.sun.com/jsf/core", "selectItems", null, null);
        TagChildAttrAttrEditor attrEditor = new TagChildAttrAttrEditor(tag, ta, childTag, "value") {
            protected BindDialog createBindDialog()
            {
                BindDialog dlg = super.createBindDialog();
                dlg.setVariablesPanelDesc(JSFResourceUtil.getInstance().getMessage(ResourceKeys.htmlBaseName(), "taglib.select.editor.dynaItemsDesc"));
                return dlg;
            }
        };
        return attrEditor;
    }

    private AttrEditor createRenderingTypeAttrEditor(TagAttribute ta)
    {
        FacesSelectElem selectTag;
        DocumentElement elem = getElement();
        // A non-null element of the wrong type fails here. The recorded setter exception becomes
        // the cause when there is one.
        if (elem != null && !(elem instanceof FacesSelectElem))
            if (setterException != null)
                throw new IllegalArgumentException(setterException);
            else
                throw new IllegalArgumentException("Element was not instanceof FacesSelectElem: " + elem.getClass().getName());
        else
            selectTag = (FacesSelectElem)elem;
        // The label array is indexed by the *_INDEX constants. Its order therefore has to match
        // the switch in changeTagType.
        String[] types = new String[COUNT_RENDERING_TYPES];
        types[MENU_INDEX] = JSFResourceUtil.getInstance().getMessage(ResourceKeys.htmlBaseName(), "taglib.select.editor.menu");
        types[LIST_INDEX] = JSFResourceUtil.getInstance().getMessage(ResourceKeys.htmlBaseName(), "taglib.select.editor.list");
        types[RADIOS_INDEX] = JSFResourceUtil.getInstance().getMessage(ResourceKeys.htmlBaseName(), "taglib.select.editor.radios");
        types[CHECK_BOXES_INDEX] = JSFResourceUtil.getInstance().getMessage(ResourceKeys.htmlBaseName(), "taglib.select.editor.checkBoxes");
        AttrEditor attrEditor = new ComboBoxAttrEditor(types, selectTag, ta);
        int selectedIndex;
        // The starting selection follows the tag kind. For example, selectManyListbox answers true
        // from isList, so the combo starts at LIST_INDEX (1).
        if (selectTag.isMenu())
            selectedIndex = MENU_INDEX;
        else if (selectTag.isList())
            selectedIndex = LIST_INDEX;
        else if (selectTag.isRadioButtons())
            selectedIndex = RADIOS_INDEX;
        else {
            assert selectTag.isCheckBoxes();
            selectedIndex = CHECK_BOXES_INDEX;
        }
        // The editor's value is the localized label, not the index or the tag name.
        AttributeValue typeVal = new AttributeValue(types[selectedIndex]);
        attrEditor.setValue(typeVal);
        return attrEditor;
    }

    /**
     * Maps the combo selection and the multiple flag to a tag name, then replaces the edited
     * element with a new tag of that name.
     */
    private void changeTagType()
    {
        // The rendering types combo box is used to decide which tag will be used as the new tag.

        ComboBoxAttrEditor comboEditor = (ComboBoxAttrEditor)getAttrEditor(RENDERING_TYPE_FIELD_NAME);
        int selectedIndex = comboEditor.getComboBox().getSelectedIndex();
        String tagName;
        // Each combo index maps to exactly one tag name, except the list entry, which also reads
        // the multiple flag. Menus always become selectOneMenu, so a selectManyMenu switched to a
        // menu comes back as single-select.
        switch (selectedIndex) {
          case MENU_INDEX:
            tagName = FacesSelectElem.SELECT_ONE_MENU;
            break;
          case LIST_INDEX:
            {
                // Check if the user selected a multi-select list box by checking the
                // "multiple" attribute

                AttrEditor multipleAttrEditor = getAttrEditor(MULTIPLE_FIELD_NAME);
                AttributeValue multipleValue = multipleAttrEditor != null ? multipleAttrEditor.getValue() : null;
                // Multi-select requires the editor's value to be exactly the string "true". A
                // missing editor, a missing value or any other string gives selectOneListbox.
                if (multipleValue == null || !multipleValue.getString().equals(Boolean.TRUE.toString()))
                    tagName = FacesSelectElem.SELECT_ONE_LIST_BOX;
                else
                    tagName = FacesSelectElem.SELECT_MANY_LIST_BOX;
            }
            break;
          case RADIOS_INDEX:
            tagName = FacesSelectElem.SELECT_ONE_RADIO;
            break;
          case CHECK_BOXES_INDEX:
          // Any index the cases above do not match lands on checkboxes, with only an assertion to
          // flag it.
          default:
            assert selectedIndex == CHECK_BOXES_INDEX;
            tagName = FacesSelectElem.SELECT_MANY_CHECK_BOX;
            break;
        }

        // Replace old tag with new one.

        FacesSelectElem selectTag;
        DocumentElement elem = getElement();
        if (elem != null && !(elem instanceof FacesSelectElem))
            if (setterException != null)
                throw new IllegalArgumentException(setterException);
            else
                throw new IllegalArgumentException("Element was not instanceof FacesSelectElem: " + elem.getClass().getName());
        else
            selectTag = (FacesSelectElem)elem;
        FacesSelectElem oldTag = selectTag;
        // The new tag keeps the old tag's prefix and is created by the old tag's document. Nothing
        // is copied until copyTag runs.
        FacesSelectElem newTag = (FacesSelectElem)oldTag.getDocument().createTagElement(3, oldTag.getTagPrefix(), tagName);
        copyTag(oldTag, newTag);
        elementChanged(newTag, false);
    }

    private static void copyTag(TagElem srcTag, TagElem destTag)
    {
        // Works on a clone, so the attribute reads and the child move below take place on the copy
        // and not on the element passed in.
        srcTag = (TagElem)srcTag.clone();

        // Copy common attributes.

        Map srcValues = srcTag.getAttributeValues();
        for (Iterator iter = srcValues.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry)iter.next();
            String attrName = (String)entry.getKey();
            // Copies only attributes that the destination tag's definition declares. Attributes
            // unknown to the new tag kind are dropped.
            if (destTag.getTagDefinition().getAttribute(attrName) != null) {
                AttributeValue av = (AttributeValue)entry.getValue();
                destTag.setAttributeValue(attrName, av);
            }
        }

        // Copy children.

        DocModifierUtil.moveElemChildren(srcTag, destTag, null);
    }

    protected boolean isPanelTagDependent()
    {
        return true;
    }

    protected AttrEditor createFieldEditor(TagAttribute ta)
    {
        // Dispatches on the pseudo-field name. Whenever the specific factory returns null, or the
        // name is not one of these three, the superclass builds the editor.
        AttrEditor attrEditor = null;
        String attrName = ta.getName();
        if (attrName.equals(ITEMS_FIELD_NAME))
            attrEditor = createItemsAttrEditor(ta);
        else if (attrName.equals(DYNA_ITEMS_FIELD_NAME))
            attrEditor = createDynaItemsAttrEditor(ta);
        else if (attrName.equals(RENDERING_TYPE_FIELD_NAME))
            attrEditor = createRenderingTypeAttrEditor(ta);
        if (attrEditor == null)
            attrEditor = super.createFieldEditor(ta);
        return attrEditor;
    }

    protected void initFields()
    {
        super.initFields();
        // The multiple flag has no attribute of its own, so it is set here from the tag name. It
        // shows true only for selectManyListbox.
        AttrEditor multipleAttrEditor = getAttrEditor(MULTIPLE_FIELD_NAME);
        if (multipleAttrEditor != null) {
            FacesSelectElem selectTag;
            DocumentElement elem = getElement();
            if (elem != null && !(elem instanceof FacesSelectElem))
                if (setterException != null)
                    throw new IllegalArgumentException(setterException);
                else
                    throw new IllegalArgumentException("Element was not instanceof FacesSelectElem: " + elem.getClass().getName());
            else
                selectTag = (FacesSelectElem)elem;
            if (selectTag.isMultipleList())
                multipleAttrEditor.setValue(new AttributeValue(Boolean.TRUE.toString()));
        }
    }

    protected boolean filterOutAttrPanel(String groupName)
    {
        FacesSelectElem selectTag;
        DocumentElement elem = getElement();
        if (elem != null && !(elem instanceof FacesSelectElem))
            if (setterException != null)
                throw new IllegalArgumentException(setterException);
            else
                throw new IllegalArgumentException("Element was not instanceof FacesSelectElem: " + elem.getClass().getName());
        else
            selectTag = (FacesSelectElem)elem;
        // Returning true hides the panel, so each group-specific panel stays visible only for its
        // matching tag kind.
        if (groupName.equals(FacesSelectTagEditor.LIST_GROUP_NAME))
            return !selectTag.isList();
        else if (groupName.equals(FacesSelectTagEditor.RADIO_GROUP_NAME))
            return !selectTag.isRadioButtons();
        else if (groupName.equals(FacesSelectTagEditor.CHECK_BOX_GROUP_NAME))
            return !selectTag.isCheckBoxes();
        else
            return super.filterOutAttrPanel(groupName);
    }

    protected void fieldChanged(AttrEditor attrEditor)
    {
        String attrName = attrEditor.getAttribute().getName();
        // Both fields affect which tag name is used, so a change to either rebuilds the tag
        // instead of setting an attribute.
        if (attrName.equals(RENDERING_TYPE_FIELD_NAME) || attrName.equals(MULTIPLE_FIELD_NAME))
            changeTagType();
        else
            // Fall back to super's implementation.
            super.fieldChanged(attrEditor);
    }

////////////////////////////////////////////////////////////////////////////////
//
// Field.
//
////////////////////////////////////////////////////////////////////////////////

    public void setElement(DocumentElement element)
    {
        // Repeats the constructor's type check so that the recorded problem matches the current
        // element.
        super.setElement(element);
        if (element != null && !(element instanceof FacesSelectElem))
            setterException = new IllegalArgumentException("Element is not an instance of FacesSelectElem: " + element.getClass().getName());
        else
            setterException = null;
    }

    /**
     * Null means the current element was accepted as a select element.
     */
    private IllegalArgumentException setterException = null;

    // Field names
    private static final String RENDERING_TYPE_FIELD_NAME = "_renderingType";
    private static final String ITEMS_FIELD_NAME = "_items";
    private static final String DYNA_ITEMS_FIELD_NAME = "_dynaItems";
    private static final String MULTIPLE_FIELD_NAME = "_multiple";

    // Panels
    private static final String LIST_GROUP_NAME = "list-group";
    private static final String RADIO_GROUP_NAME = "radio-group";
    private static final String CHECK_BOX_GROUP_NAME = "checkbox-group";

    // Constants
    private static final int COUNT_RENDERING_TYPES = 4;

    /**
     * These indexes double as positions in the combo's label array and as the values read back
     * from the combo selection.
     */
    private static final int MENU_INDEX = 0;
    private static final int LIST_INDEX = 1;
    private static final int RADIOS_INDEX = 2;
    private static final int CHECK_BOXES_INDEX = 3;

}
