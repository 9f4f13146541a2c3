package com.m7.wide.jsf.config;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.AttrEditorGroupPanel;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.jstudio.tags.attredit.CheckBoxAttrEditor;
import com.m7.wide.jstudio.tags.attredit.TagChildAttrEditor;
import com.m7.wide.jstudio.tags.attredit.TagChildrenAttrEditor;
import com.m7.wide.jstudio.util.OkDialog;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.NestedTagAttrUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagLibrary;
import com.m7.wide.mldoc.xml.TagPath;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.tagedit.TagEditorEvent;
import com.m7.wide.tagedit.TagEditorListener;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.WebApp;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Provides base functionality for the jsf initialization tag editors
 * (i.e. managed-property, value, map-entries/map-entry, or list-entries/value).
 * Note: Only need to update the mUpdatedValueElem and treat it as the 
 * element of the editor.  The editor gets then " wired up" to the mUpdatedValueElem
 * after a change occurs.
 */
public abstract class ManagedValueTagEditor extends DefaultTagEditor implements TagEditorListener {

	protected static final String MANAGED_PROPERTY_FIELD_NAME = "@managed-property";
	protected static final String MAP_ENTRIES_FIELD_NAME = "@map-entries";
	protected static final String LIST_ENTRIES_FIELD_NAME = "@list-entries";

	/**
	 * Helper for keeping jsf sibling tag elements synchronized (e.g. only
	 * one value-tag, map-entries-tag or managed-property-tag exist as a group).
	 */
	protected class ExclusiveTagChildrenAttrEditor extends TagChildrenAttrEditor {
		private String mChildTagName;
	
		public ExclusiveTagChildrenAttrEditor(DocumentElement elem, TagAttribute ta,	String[] columnAttrNames, String description) {
			super(elem, ta, new TagPath("managed-property"), ElementUtil.getTagLib(elem).getUrl(), columnAttrNames, description);
			mChildTagName = "managed-property";
		}
		
		/** Overridden to ensure proper order of events after edit. */
		public AttributeValue customEdit() {
			// Children must be edited first; conflicting siblings are removed next, and only after
			// that is the change propagated, so listeners never see two exclusive groups at once.
			AttributeValue result = super.customEdit();
			removeConflictingTags(mUpdatedValueElem, mChildTagName);
			valueElemChanged();
			
			return result;
		}
	}
	
	protected class ExclusiveTagChildAttrEditor extends TagChildAttrEditor {
		private String mChildTagName;
		
		public ExclusiveTagChildAttrEditor(TagElem parentTag,	TagAttribute parentAttr, TagElem childTag) {
			super(parentTag, parentAttr, childTag);
			
			mChildTagName = childTag.getTagDefinition().getName();
		}
		
		/**
		 * Same order as customEdit: clear conflicting siblings before propagating the change.
		 */
		protected void childElemChanged() {
			removeConflictingTags(mUpdatedValueElem, mChildTagName);
			valueElemChanged();
		}
		
		protected String computeEditorComponentValue(String valueStr) {
			// Map and list entries show a summary built from the child tag and ignore valueStr;
			// other attributes pass through unchanged.
			String attrName = getAttribute().getName();
			if (attrName.equals(MAP_ENTRIES_FIELD_NAME)) {
				valueStr = MapEntriesTagEditor.getMapEntriesComponentValues(getChildTag());
			}
			else if (attrName.equals(LIST_ENTRIES_FIELD_NAME)) {
				valueStr = ListEntriesTagEditor.getListEntriesComponentValues(getChildTag());
			}
			
			return valueStr;
		}
	}

	/**
	 * Mutually exclusive selection of managed-property, value, or map-entries tag. 
	 */
	protected class InitializationPanel extends AttrEditorGroupPanel {

		/**
		 * Constructor.
		 * @param title The title of the panel.
		 * @param tagEditor The parent tag editor.
		 * @param isFormEditing True if form is being edited.
		 * @param isModalEditing True if modal editing is required.
		 */
		public InitializationPanel(String title, ManagedValueTagEditor tagEditor,
				boolean isFormEditing, boolean isModalEditing) {
			super(title, null, true, true, isFormEditing, isModalEditing);			
			
			TagElem tag = (TagElem)getElement();
			String[] attributes = getInitializationPanelAttributes();
			TagLibrary tagLib = ElementUtil.getTagLib(tag);			
			AttrEditor attrEditorToSelect = null;
			AttrEditor nestedTagAttrEditorToSelect = null;
			for (int i = 0; i < attributes.length; i++) {
				String nestedTagName = NestedTagAttrUtil.getNestedTagName(attributes[i]);
				TagAttribute tagAttribute = NestedTagAttrUtil.getTagAttribute(tag, attributes[i]);
				TagDefinition tagDef = tagLib.getTagDefinition(nestedTagName);
				// The assert only runs with assertions enabled; otherwise a missing definition
				// fails later at getDisplayName for non-checkbox editors.
				assert(tagDef != null);
				
				AttrEditor attrEditor = createFieldEditor(tagAttribute);
				AttributeValue value = NestedTagAttrUtil.getAttributeValue(tag, attributes[i]);
				
				// determine if this attribute editor should be selected initially
				if (attrEditorToSelect == null && value != null && value.getString().length() > 0)
					attrEditorToSelect = attrEditor;
				// Fallback selection: the first attribute whose nested tag exists at all, e.g.
				// map-entries holding only child tags.
				if (nestedTagAttrEditorToSelect == null && ElementIteratorUtil.getFirstTag(nestedTagName, tag) != null)
					nestedTagAttrEditorToSelect = attrEditor;
				
				// createFieldEditor may return null; such an attribute gets no row on the panel.
				if (attrEditor != null) {
					attrEditor.setFormEditing(isFormEditing);
					attrEditor.setModalEditing(isModalEditing);
					attrEditor.setValue(value);
					
					if (attrEditor instanceof CheckBoxAttrEditor) {
						// check boxes need no label
						addAttrEditor(attrEditor, "", false);
					}
					else {
						addAttrEditor(attrEditor, tagDef.getDisplayName(), true);		
					}
				}
			}
			
			// attempt to select first non-empty tag/attr editor
			// (in order of appearance on panel)
			if (attrEditorToSelect != null) {
				super.selectRadioEditor(attrEditorToSelect);
			}
			else if (nestedTagAttrEditorToSelect != null) {
				super.selectRadioEditor(nestedTagAttrEditorToSelect);
			}
		}		
	}

	/**
	 * Working element for all edits: the editor's own element, or a clone of it when that element
	 * is adopted.
	 */
	private TagElem mUpdatedValueElem;

	public ManagedValueTagEditor(DocumentElement elem, TagEditInfo editInfo) {
		super(elem, editInfo);
		
		// Note: adopted elements (i.e. elements from a different document) must
		// be cloned.  Non-adopted elements can be modified directly w/o harm.
		if (elem.isAdopted())
			mUpdatedValueElem = (TagElem)elem.clone();
		else
			mUpdatedValueElem = (TagElem)elem;
	}

	/** Called when changes have been fully applied to the value element.
	 * Fires editor event if adopted, sets actual element if otherwise */
	protected void valueElemChanged() {
		if (getElement().isAdopted()) {
			// fire Tag Editor event to signal change to parent document
			TagEditorEvent event = new TagEditorEvent(this);
			// A further clone is handed out so later edits to the working copy do not alter the
			// fragment already given to listeners.
			DocFragmentElem fragment = new DocFragmentElem((DocumentElement)mUpdatedValueElem.clone());
			fragment.removeWhites();
			event.setDocFragment(fragment);
			fireTagEditorEvent(event);
		}
		else {
			// simply set the new element on the underlying document (thus modifying it)
			setElement(mUpdatedValueElem);
		}
	}

	protected TagElem getUpdatedValueElem() {
		return mUpdatedValueElem;
	}

	/** Gets a list of the attributes to display on the initialization panel. */
	protected abstract String[] getInitializationPanelAttributes();

	/**
	 * Subclasses should return the type associated with the value element (e.g.
	 * value for a managed-property element is defined by the property-class 
	 * attribute (if specified) or by attempting to look up data type of the
	 * managed-property element's parent bean within the project cache)
	 * Note: Subclasses must only return 1 possible dataType.
	 * @return the name of the managed class or null if unknown
	 **/
	protected abstract String getValueType();
	
	/**
	 * Converts the fully-qualified return type name to a hierarchical data type. 
	 * @return the data type of this field or null if not found
	 */
	protected DataType getValueTypeAsDataType() {
		String valueType = getValueType();
		// An unknown type yields null rather than a lookup.
		if (valueType == null)
			return null;		
		Document document = getElement().getDocument();
		WebApp webApp = document.getWebApp();
		return webApp.getDataType(valueType, null);			
	}

	private void removeFromParent(String name, TagElem parentTag) {
		// The next sibling is fetched before deleting, since the deleted tag can no longer lead to
		// it; every same-name child is removed, not just the first.
		TagElem child = ElementIteratorUtil.getFirstTag(name, parentTag);
		while (child != null) {
			TagElem nextSibling = ElementUtil.getSameNextSibling(child);
			DocModifierUtil.deleteEntireTag(child);
			child = nextSibling;
		}
	}

	/**
	 * Removes child tags that are currently there and that are mutually
	 * exclusive but whose names are different than the name of the new child tag.
	 * For example, if the new child tag is a map-entries tag name then all 
	 * managed-property, list-entries, value and null-value tags are removed.
	 * @param parentTag the parent element tag (e.g. managed-property)
	 * @param newChildTagName the name of the new child tag being inserted.
	 */
	protected void removeConflictingTags(TagElem parentTag, String newChildTagName) {
		// Every exclusive tag except the named one is removed; a name outside these five removes
		// all of them.
		boolean removeProperties = !newChildTagName.equals("managed-property");
		boolean removeMapEntries = !newChildTagName.equals("map-entries");
		boolean removeListEntries = !newChildTagName.equals("list-entries");
		boolean removeValues = !newChildTagName.equals("value");
		boolean removeNullValues = !newChildTagName.equals("null-value");
		
		if (removeProperties) 
			removeFromParent("managed-property", parentTag);
		if (removeMapEntries)
			removeFromParent("map-entries", parentTag);
		if (removeListEntries)
			removeFromParent("list-entries", parentTag);
		if (removeValues)
			removeFromParent("value", parentTag);
		if (removeNullValues)
			removeFromParent("null-value", parentTag);
	}
	
	/** Gets whether or not the value type is enumerable.
	 * @return True if the value for this field is enumerable. */
	public boolean isEnumerableValueType() {
		DataType dataType = getValueTypeAsDataType();
		if (dataType == null)
			return false;
		return dataType.isEnumerable();
	}

	/**
	 * Indicates if the data type of this field (i.e. the data type indicated by
	 * the managed-property target) is primitive (i.e. boolean, java.lang.String,
	 * or number) or not.
	 * @return true if the data type is numeric, boolean or a string.
	 **/
	public boolean isPrimitiveValueType() {
		DataType dataType = getValueTypeAsDataType();
		if (dataType == null)
			return false;
		return dataType.isNumeric() || dataType.isBoolean() || dataType.isString();
	}
	
	/**
	 * Gets whether or not entries can be specified (i.e. if the property
	 * type is a java.util.Map (or subtype).
	 * @return True if the type supports map-entries.
	 */
	public boolean isMapValueType() {
		String valueType = getValueType();
		if (valueType == null)
			return false;
		// Subtypes of java.util.Map also qualify; an unknown type never does.
		return getElement().getDocument().getWebApp().getProject().isValidType(valueType, "java.util.Map");
	}

	protected boolean isPanelTagDependent() {
		return true;
	}

	protected AttrEditorGroupPanel[] createCustomAttrPanels(String name) {
		String title = JSFResourceUtil.getInstance().getMessage(
				ResourceKeys.configBaseName(), "managed-bean.initialValueGroup");
		AttrEditorGroupPanel panel = new InitializationPanel(title, this,
				isFormEditing(), isModal());
		return new AttrEditorGroupPanel[] { panel };
	}
	
	protected AttrEditor createFieldEditor(final TagAttribute ta) {	
		TagElem parentTag = mUpdatedValueElem;
		
		if (ta.getName().equals(MANAGED_PROPERTY_FIELD_NAME)) {
			String description = JSFResourceUtil.getInstance().getMessage(
					ResourceKeys.configBaseName(), "managedPropertiesAttrEditor.description");		
			return new ExclusiveTagChildrenAttrEditor(parentTag, ta, new String[] {
					"@property-name", "@property-class", "@value" }, description);
		}
		else if (ta.getName().equals(MAP_ENTRIES_FIELD_NAME)) {
			return new ExclusiveTagChildAttrEditor(parentTag, ta,
				TagChildAttrEditor.getChildTag(parentTag, "map-entries"));
		}
		else if (ta.getName().equals(LIST_ENTRIES_FIELD_NAME)) {
			return new ExclusiveTagChildAttrEditor(parentTag, ta,
				TagChildAttrEditor.getChildTag(parentTag, "list-entries"));
		}
		
		return super.createFieldEditor(ta);
	}
	
	public void setElement(DocumentElement element) {
		// Note: adopted elements (i.e. elements from a different document) must
		// be cloned.  Non-adopted elements can be modified directly w/o harm.
		if (element.isAdopted())
			mUpdatedValueElem = (TagElem)element.clone();
		else
			mUpdatedValueElem = (TagElem)element;
		
		// must come last because of adopted cloning of "updated value field"
		super.setElement(element);
	}
	
	protected void initFields() {
		super.initFields();

		updateAttrEditorState();
	}
	
	protected void fieldChanged(AttrEditor attrEditor) {
		super.fieldChanged(attrEditor);
	
		updateAttrEditorState();
	}
	
	/**
	 * Runs after initFields and after every field change; it currently does nothing.
	 */
	private void updateAttrEditorState() {
	}

	public boolean showTagDialog(boolean insert) {
		if (insert) {			
			JPanel insertPanel = getInsertPanel(this);
			// With no insert panel there is nothing to show, so the insert counts as not done.
			if (insertPanel == null)
				return false;
			insertPanel.setBorder(new EmptyBorder(2, 5, 0, 5));
			
			OkDialog insertDlg = new OkDialog();
			String title = JSFResourceUtil.getInstance().getMessage(
					com.m7.wide.jstudio.resources.ResourceKeys.baseName(),
					"insertTagDlgTitle", getUpdatedValueElem().getTagDefinition().getDisplayName());
			insertDlg.setTitle(title);
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(insertPanel, BorderLayout.NORTH);
			insertDlg.addCenter(panel);
			insertDlg.setHelpId(getHelpId());
			Dimension dim = panel.getPreferredSize();
			// Pads the content's preferred size by 20 pixels in width and 60 in height, e.g.
			// 300x200 becomes 320x260.
			panel.setPreferredSize(new Dimension(dim.width + 20, dim.height + 60));
			insertDlg.setVisible(true);
			if (insertDlg.isCancelled())
				return false;
			else
				return true;
		}
		else {
			return super.showTagDialog(insert);
		}
	}

	public void tagModified(TagEditorEvent event) {
		// Reference comparison: this rebinds the editor only when the working copy is a different
		// instance from the current element, as in the adopted case.
		if (getUpdatedValueElem() != getElement()) {
			setElement(getUpdatedValueElem());
		}
	}

	public void attrEditorFocusGained(AttrEditor attrEditor) {
	}
}
