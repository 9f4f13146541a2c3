/*
 * Models the panelNavigation tag as a plain tag element with no added behavior.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

public class PanelNavigationElem extends TagElem
{
	public PanelNavigationElem(Document doc) {
		super(doc);
	}
}
