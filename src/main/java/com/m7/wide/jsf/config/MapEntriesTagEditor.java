/*
 * Edits a map-entries element. The "_entries" field gets a table editor over the map-entry
 * children, with key and value columns, and other fields use the default editors. The static
 * getMapEntriesComponentValues flattens all entries into one string, which this table editor and
 * the map-entries field editor in ManagedValueTagEditor show as their display value.
 */
package com.m7.wide.jsf.config;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.jstudio.tags.attredit.TagChildrenAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.TagPath;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;

import java.util.List;

/**
 * Provides a tag editor for the jsf map-entries element.
 */
public class MapEntriesTagEditor extends DefaultTagEditor {
	
	private static final String ENTRIES_FIELD_NAME = "_entries";
	
	protected class MapEntryAttrEditor extends TagChildrenAttrEditor {

		public MapEntryAttrEditor(DocumentElement elem, TagAttribute ta,
				String[] columnAttrNames, String description) {
			super(elem, ta, new TagPath("map-entry"), ElementUtil.getTagLib(elem).getUrl(),
	                columnAttrNames, description);
		}
		
		/**
		 * The incoming valueStr is ignored, and the text is always rebuilt from the element's
		 * current map-entry children.
		 */
		protected String computeEditorComponentValue(String valueStr) {
			return getMapEntriesComponentValues((TagElem)getElement());
		}
	}
	
	public MapEntriesTagEditor(DocumentElement elem, TagEditInfo editInfo) {
		super(elem, editInfo);
	}

	protected AttrEditor createFieldEditor(TagAttribute ta) {
		if (ta.getName().equals(ENTRIES_FIELD_NAME)) {
			String description = JSFResourceUtil.getInstance().getMessage(
					ResourceKeys.configBaseName(), "mapEntriesAttrEditor.description");	
			return new MapEntryAttrEditor(getElement(), ta, new String[] {
					"@key", "@value" }, description);
		}
		
		return super.createFieldEditor(ta);
	}
	
	/** Gets all of the map values as a single string. */
	public static String getMapEntriesComponentValues(TagElem mapEntriesTag) {
		// Each entry is appended as key=value; for example, entries a→1 and b with no value give
		// "a=1;b=null;", and no entries give "". A missing key is written by StringBuffer as the
		// text null.
		List<TagElem> childTags = ElementIteratorUtil.getTags("map-entry", mapEntriesTag, TagElem.class);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < childTags.size(); i++) {
			TagElem entry = childTags.get(i);
			String key = ElementUtil.getTagText("key", entry);
			String value = ElementUtil.getTagText("value", entry);
			buffer.append(key);
			buffer.append('=');	
			// A missing value element is shown as the literal text null, so it reads the same as a
			// missing key.
			buffer.append(value != null ? value : "null");
			buffer.append(';');
		}

		return buffer.toString();
	}
}
