/*
 * Models the MyFaces inputHtml tag as a form field that also acts as a text area, and always
 * reports a fixed size of 60 columns by 12 rows.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.jsp.html.FacesFormFieldElem;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.elemkit.TextAreaElem;

/**
 * Model for the MyFaces inputHtml component.
 */

public class InputHtmlFieldElem extends FacesFormFieldElem
	implements TextAreaElem
{
	public InputHtmlFieldElem(Document doc) {
		super(doc);
	}
	
	public AttributeValue getColumns() {
		return(new AttributeValue("60"));
	}
	
	public AttributeValue getRows() {
		return(new AttributeValue("12"));
	}
}
