/*
 * Edits a managed-property element. getValueType takes the type from the property-class attribute,
 * or else from the type of the field named by property-name in the enclosing managed bean's class.
 * The value and null-value fields get editors that write into the base class's updated value
 * element, delete the child tags that conflict with the new choice, and then call
 * valueElemChanged. All other fields fall back to the base editors.
 */
package com.m7.wide.jsf.config;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.attredit.CheckBoxAttrEditor;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.NestedTagAttrUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.webapp.DataType;

/**
 * Provides a tag editor for the jsf managed-property element.
 */
public class ManagedPropertyTagEditor extends ManagedValueTagEditor {

	/**
	 * These names are matched against TagAttribute names to pick an editor, and they are also
	 * listed on the initialization panel.
	 */
	private static final String NULL_VALUE_FIELD_NAME = "@null-value";
	private static final String VALUE_FIELD_NAME = "@value";
	
	public ManagedPropertyTagEditor(DocumentElement elem, TagEditInfo editInfo) {
		super(elem, editInfo);
	}
	
	protected ManagedPropertyElem getManagedPropertyElem() {
		return (ManagedPropertyElem)getElement();
	}
	
	/**
	 * Gets the type of the property(i.e. the lookup type).
	 **/
	protected String getValueType() {
		// An explicit property-class wins, and no bean lookup is done when it is present.
		String propertyClass = AttrValueUtil.getAttrValueText(getAttributeValue("@property-class"), getElement());
		if (propertyClass != null)
			return propertyClass;
		
		// examine parent bean element to find type
		DocumentElement parentElem = getManagedPropertyElem().getParent();
		String propertyName = AttrValueUtil.getAttrValueText(getAttributeValue("@property-name"), getElement());
		// The lookup needs the parent to be a ManagedBeanElem and property-name to be set;
		// otherwise the method returns null.
		if ((parentElem instanceof ManagedBeanElem) && propertyName != null) {
			ManagedBeanElem managedBeanElem = (ManagedBeanElem)parentElem;
			String managedBeanClass = managedBeanElem.getBeanClass();
			if (managedBeanClass != null) {
				DataType dataType = new DataType(managedBeanClass, managedBeanElem.getDocument().getWebApp());
				// This is null when the bean class has no field by that name, and then the method
				// returns null.
				DataType.Field field = dataType.getField(propertyName);
				if (field != null) {
					return field.getType().getName();
				}
			}
		}

		return null;
	}

	protected void initFields() {
		super.initFields();
	}
	
	protected AttrEditor createFieldEditor(final TagAttribute ta) {
		// Edits go to the updated value element rather than getElement(), so an adopted element is
		// changed only through its clone.
		final TagElem parentTag = getUpdatedValueElem();

		if (ta.getName().equals(VALUE_FIELD_NAME)) {
			return new DefaultAttrEditor(parentTag, ta) {
				protected void attrChanged() {
					NestedTagAttrUtil.setAttributeValue(parentTag, ta.getName(), getValue());
					// With "value" as the new child, the managed-property, map-entries,
					// list-entries and null-value children are deleted, leaving only the value.
					removeConflictingTags(parentTag, "value");
					valueElemChanged();
					super.attrChanged();
				}
			};
		}
		else if (ta.getName().equals(NULL_VALUE_FIELD_NAME)) {
			String label = JSFResourceUtil.getInstance().getMessage(ResourceKeys.configBaseName(),
					"null-value.description");
			return new CheckBoxAttrEditor(label, parentTag, ta) {
				protected void attrChanged() {
					AttributeValue av = getValue();
					// A checked box is stored as empty text, which writes an empty null-value tag.
					// An unchecked or null value is stored unchanged.
					if (av != null && av.getString().equalsIgnoreCase("true"))
						av = new AttributeValue(""); // keep checkbox as is but clear away the value
					NestedTagAttrUtil.setAttributeValue(parentTag, ta.getName(), av);
					removeConflictingTags(parentTag, "null-value");
					valueElemChanged();
					super.attrChanged();
				}
				
				protected void setEditorComponentValue(String valueStr) {
					// Any non-null text, including empty, shows the box as checked; a null value
					// clears it.
					super.setEditorComponentValue(Boolean.toString(valueStr != null));
				}
			};
		}
		
		return super.createFieldEditor(ta);
	}

	/** Gets a list of the attributes to display on the initialization panel. */
	protected String[] getInitializationPanelAttributes() {
		// The order matters because InitializationPanel preselects the first field in this list
		// that has a non-empty value.
		return new String[] {
				VALUE_FIELD_NAME, NULL_VALUE_FIELD_NAME, MAP_ENTRIES_FIELD_NAME, LIST_ENTRIES_FIELD_NAME,
		};
	}
}
