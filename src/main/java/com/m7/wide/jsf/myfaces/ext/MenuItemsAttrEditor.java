/*
 * Edits a menu attribute through the tag's navigationMenuItem children rather than through its own
 * text. The field shows the children's labels joined by commas, and the custom editor opens a tree
 * dialog that edits those children directly. Outside table editing the text field is read-only, so
 * changes go only through customEdit. customEdit reports the modified tag to the tag editor and
 * returns null both on cancel and on OK.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.treetagedit.ElementTreePanel;
import com.m7.wide.jstudio.util.OkDialog;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class MenuItemsAttrEditor extends DefaultAttrEditor
{
	public MenuItemsAttrEditor(DocumentElement elem, TagAttribute ta) {
		super(elem, ta);
	}
	
	public JComponent createEditorComponent() {
		JComponent comp = super.createEditorComponent();
		
		// The shown text is rebuilt from the child tags, so typing into it would not change them;
		// the field is therefore locked except in table editing.
		if (!isTableEditing() && (comp instanceof JTextField)) {
			((JTextField)comp).setEditable(false);
		}
		
		return(comp);
	}
	
	/**
	 * Ignores valueStr and builds the text from the tag's navigationMenuItem children. For
	 * example, labels Home and Help give "Home, Help", and a tag with no such children gives an
	 * empty string.
	 */
	protected void setEditorComponentValue(String valueStr) {
		TagElem tag = (TagElem)getElement();
		StringBuffer buf = new StringBuffer();

		List tags = ElementIteratorUtil.getTags(NavigationMenuItemElem.class, tag);
		for (Iterator iter=tags.iterator(); iter.hasNext(); ) {
			NavigationMenuItemElem elem = (NavigationMenuItemElem)(iter.next());
			// The separator goes only between items, never before the first one.
			if (buf.length() > 0) {
				buf.append(", ");
			}
			buf.append(elem.getLabel());
		}
		
		super.setEditorComponentValue(buf.toString());
	}
	
	public boolean hasCustomEditor() {
		return(true);
	}
	
	public AttributeValue customEdit() {
		// The anonymous panel limits the tree to navigationMenuItem children, creates new items as
		// MyFaces navigationMenuItem tags in the same document, and filters with the commands
		// group.
		ElementTreePanel panel = new ElementTreePanel((TagElem)getElement()) {
			protected List getChildren(TagElem tag) {
				return(ElementIteratorUtil.getTags(NavigationMenuItemElem.class, tag));
			}
			
			protected TagElem createTagElem(TagElem tag) {
				return( (NavigationMenuItemElem)DocumentUtil.createTagByUniqueId(
					tag.getDocument(), FacesJSPUtil.getMyFacesUID(tag.getDocument()), "navigationMenuItem"));
			}
			
			protected String getFilterGroupName() {
				return("commands");
			}
		};
		
		OkDialog dlg = new OkDialog(JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "menuItemsAttrEditor.title"));
		panel.setBorder(new EmptyBorder(10,10,10,10));
		dlg.addCenter(panel);
		dlg.pack();
		dlg.setVisible(true);
		
		// On cancel the element is left as it was.
		if (dlg.isCancelled()) {
			return(null);
		}
		
		TagElem modifiedTag = panel.getModifiedTag();
		// The edit takes effect here through the tag editor, not through the value this method
		// returns.
		getTagEditor().elementChanged(modifiedTag, true);
		
		return(null);
	}
}
