/*
 * Models the panelGroup tag, with all behaviour inherited; the panelGrid code uses it as a cell
 * container.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.ChildrenRendererElem;
import com.m7.wide.mldoc.Document;

/**
 * The panelGroup tag.
 *
 */
public class PanelGroupElem extends ChildrenRendererElem
{
	public static final String TAG_NAME = "panelGroup"; //$NON-NLS-1$

	public PanelGroupElem(Document doc)
	{
		super(doc);
	}
}
