/*
 * Models a navigationMenuItem tag. Its label is the text of its itemLabel attribute, resolved
 * through AttrValueUtil against this element, and the menu item editor joins these labels.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jstudio.tags.treetagedit.LabelElem;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

public class NavigationMenuItemElem extends TagElem
	implements LabelElem
{
	public static final String TAG_NAME = "navigationMenuItem";
	
	public NavigationMenuItemElem(Document doc) {
		super(doc);
	}

	public String getItemLabel() {
		return(AttrValueUtil.getAttrValueText( getAttributeValue("itemLabel"), this));
	}

	public String getLabel() {
		return(getItemLabel());
	}
}
