/*
 * Models the panelStack tag as a plain tag element and exposes its tag name as a constant.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

public class PanelStackElem extends TagElem
{
	public static final String TAG_NAME = "panelStack";
	
	public PanelStackElem(Document doc) {
		super(doc);
	}
}
