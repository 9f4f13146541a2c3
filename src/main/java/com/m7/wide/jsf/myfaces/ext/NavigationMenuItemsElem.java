/*
 * Models a navigationMenuItems tag. Its label is the text of its value attribute, resolved through
 * AttrValueUtil against this element.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jstudio.tags.treetagedit.LabelElem;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

public class NavigationMenuItemsElem extends TagElem
	implements LabelElem
{
	public NavigationMenuItemsElem(Document doc) {
		super(doc);
	}

	public String getValue() {
		return(AttrValueUtil.getAttrValueText( getAttributeValue("value"), this));
	}

	public String getLabel() {
		return(getValue());
	}
}
