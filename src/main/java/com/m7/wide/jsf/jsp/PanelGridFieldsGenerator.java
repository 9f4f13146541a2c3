/*
 * Builds a two-column JSF panelGrid fragment from the generator's field references. For each field
 * it appends an outputText label and then that field's bound value element, so every field fills
 * one row as a label cell followed by a value cell.
 */
package com.m7.wide.jsf.jsp;

import com.m7.util.BeanUtil;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.html.OutputTextElem;
import com.m7.wide.jsf.jsp.html.PanelGridElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.BindingUtil;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.generator.FieldsGenerator;
import com.m7.wide.webapp.ValueReference;

public class PanelGridFieldsGenerator extends FieldsGenerator
{
	public
	PanelGridFieldsGenerator(Document doc)
	{
		super(doc,
			  JSFResourceUtil.getInstance().getMessage(ResourceKeys.baseName(),
			  "panelGridContentGen.displayName"));
	}
	

	public 			DocFragmentElem		
	getFragment()
	{
		Document					doc;
		ValueReference[]			fields;

		doc = getDocument();
		fields = getFields();
		
		PanelGridElem panelGrid = (PanelGridElem)DocumentUtil.createTagByUniqueId(doc, 
																	"http://java.sun.com/jsf/html",
																	"panelGrid");
		
		// Two columns, because each field adds exactly two children (label, value), so the grid
		// wraps to a new row per field.
		panelGrid.setCountColumns(2);
		
		for(int i=0; i < fields.length; i++)
		{
			addValRef(doc, panelGrid, fields[i]);
		}
	
		return new DocFragmentElem(panelGrid);
	}
	

///////////////////////////////////////////////////////////////////////////////

	
	private void		
	addValRef(Document 			doc,
			  DocumentElement 	panelGridElem,
			  ValueReference	valRef)
	{
		DocumentElement	valRefElem;

		// A field whose bound element cannot be created is skipped entirely, label included, so
		// label and value cells never fall out of step.
		valRefElem = BindingUtil.createValRefElem(valRef, getDocument(), null);
		assert valRefElem != null;
		if( valRefElem == null )
		{
			return;
		}
		
	    OutputTextElem ote = (OutputTextElem)DocumentUtil.createTagByUniqueId(doc, 
	    														"http://java.sun.com/jsf/html",
	    														"outputText");

	    String fieldLabel = BeanUtil.getBeanPropDisplayName(valRef.getFieldName());
   		// The label text is the property's display name with a trailing colon appended.
   		ote.setFixedText(fieldLabel + ":");
   		
   		panelGridElem.appendChild(ote);
   		panelGridElem.appendChild(valRefElem);
	}
}
