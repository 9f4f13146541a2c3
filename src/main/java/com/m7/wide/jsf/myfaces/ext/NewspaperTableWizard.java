/*
 * Extends the data table wizard with a first page that asks for the newspaper column count.
 * initContents places that page ahead of the inherited pages. getFragment copies the page's value
 * onto the element's newspaperColumns attribute before the base class builds the fragment.
 * getFragment therefore relies on initContents having created the page.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.swing.GridPanel;
import com.m7.swing.wizard.WizardPage;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.html.DataTableWizard;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.AttrEditorFactory;
import com.m7.wide.tagedit.AttrEditorUtil;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * Wizard for Newspaper Table.
 */
public class NewspaperTableWizard extends DataTableWizard
{
	/**
	 * Created in initContents and read by getFragment.
	 */
	private NewspaperTableColumnsPage mNewspaperTableColumnsPage;
	
	public NewspaperTableWizard(NewspaperTableElem elem, String helpId) {
		super(elem, helpId);
	}

	protected void initContents() {
		super.initContents();
		
		NewspaperTableElem elem = (NewspaperTableElem)getElement();
		
		mNewspaperTableColumnsPage = new NewspaperTableColumnsPage(elem);
		// Index 0 puts this page before every page the base wizard added.
		addPage(mNewspaperTableColumnsPage, 0);
	}
	
	public DocFragmentElem getFragment() {
		NewspaperTableElem elem = (NewspaperTableElem)getElement();
		// The attribute is written before super.getFragment so that it is part of the fragment
		// being built.
		elem.setAttributeValue(NewspaperTableElem.NEWSPAPER_COLUMNS_ATTR, mNewspaperTableColumnsPage.getColumnsAttr());
		return(super.getFragment());
	}
	
	private static class NewspaperTableColumnsPage extends WizardPage
	{
		private NewspaperTableElem mNewspaperTableElem;
		private AttrEditor mAttrEditor;
		
		protected NewspaperTableColumnsPage(NewspaperTableElem elem) {
			super("NewspaperTableColumnsPage");
			
			mNewspaperTableElem = elem;
			
			setTitle(JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "newspaperTableWizard.newspaperColumns.title"));
			setDescription(JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "newspaperTableWizard.newspaperColumns.desc"));
			
			// The page is complete from the start, because the editor is prefilled with a value.
			setPageComplete(true);
		}
		
		protected void createContents() {
			setLayout(new BorderLayout());
			setBorder(EMPTY_BORDER);
			
			GridPanel panel = new GridPanel(2);
 
			// The editor is built from the tag definition's newspaperColumns attribute, so its
			// kind of input follows that definition.
			mAttrEditor = AttrEditorFactory.createAttrEditor(
							mNewspaperTableElem,
							mNewspaperTableElem.getTagDefinition().getAttribute(NewspaperTableElem.NEWSPAPER_COLUMNS_ATTR));
			mAttrEditor.setModalEditing(true);
			// Prefills 1, which is the same count NewspaperTableElem falls back to.
			mAttrEditor.setValue(new AttributeValue("1"));
			
			panel.add(new JLabel(JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "newspaperTableWizard.newspaperColumns")));
			// The label and the editor must fill exactly one row of the two-column grid; the
			// assert checks that the editor added a single component.
			int countComponents = AttrEditorUtil.addEditorComponents(mAttrEditor, panel) + 1;
			assert(countComponents == 2);
			
			add(panel, BorderLayout.NORTH);
		}
		
		protected AttributeValue getColumnsAttr() {
			// Returns what the editor holds at the time of the call, which starts as 1.
			return(mAttrEditor.getValue());
		}
	}
}
