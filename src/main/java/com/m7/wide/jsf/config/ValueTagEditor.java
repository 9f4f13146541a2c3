/*
 * Tag editor that adds a "@value" field edited through AttrBinder with a null attribute name
 * instead of a named attribute. initFields seeds that field from the element, and fieldChanged
 * writes it back: directly on an element not yet in a document, or for an adopted element on a
 * clone sent to listeners as a document fragment.
 */
package com.m7.wide.jsf.config;

import com.m7.wide.jstudio.tags.AttrBinder;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.tagedit.TagEditorEvent;

import java.util.Map;

public class ValueTagEditor extends DefaultTagEditor {
	private static final String VALUE_FIELD_NAME = "@value";

	public ValueTagEditor(DocumentElement elem, TagEditInfo editInfo) {
		super(elem, editInfo);
	}

	protected AttrEditor createFieldEditor(TagAttribute ta) {
		if (ta.getName().equals(VALUE_FIELD_NAME)) {
			return new DefaultAttrEditor(getElement(), ta);
		}
		return super.createFieldEditor(ta);
	}

	protected Map getEditedAttrValues() {
		return super.getEditedAttrValues();
	}

	protected void fieldChanged(AttrEditor attrEditor) {
		AttrEditor valueAttrEditor = super
				.getAttrEditor(VALUE_FIELD_NAME);
		// Runs on every field change, so the value is rewritten even when another field changed.
		if (valueAttrEditor != null) {
			// An adopted element is left unchanged here; listeners receive a clone carrying the
			// new value and apply it themselves.
			if (getElement().isAdopted()) {
				DocumentElement dup = (DocumentElement) getElement().clone();
				AttrBinder.setAttrValue((TagElem) dup, null, valueAttrEditor
						.getValue());
				TagEditorEvent event = new TagEditorEvent(this);
				event.setDocFragment(new DocFragmentElem(dup));
				fireTagEditorEvent(event);
			} else {
				AttrBinder.setAttrValue((TagElem) getElement(), null, valueAttrEditor
						.getValue());
			}
		}
		// Superclass handling runs after the value has been written or sent.
		super.fieldChanged(attrEditor);
	}

	protected void initFields() {
		super.initFields();


		// The value editor exists only after super.initFields, so seeding must come after that
		// call.
		AttrEditor valueAttrEditor = super.getAttrEditor(VALUE_FIELD_NAME);
		if (valueAttrEditor != null) {
			AttributeValue attrValue = AttrBinder.getAttrValue((TagElem)getElement(), null);
			valueAttrEditor.initValue(attrValue);
		}
	}

}
