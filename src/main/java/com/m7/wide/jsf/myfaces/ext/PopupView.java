/*
 * Block view for popup that adds a submenu named after the tag's display name. The submenu holds
 * one action for the popup facet and is placed before the inherited context menu items.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mleditor.BlockView;
import com.m7.wide.mleditor.LabelBlockView;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class PopupView extends LabelBlockView
{
	public PopupView(DocumentElement elem, BlockView parentView) {
		super(elem, parentView);
	}
	
	public void addContextMenuItems(JPopupMenu menu) {
		JMenu submenu = new JMenu(getDocElement().getTagDefinition().getDisplayName());
		submenu.add(new XFacetAction(this, "popup"));
		menu.add(submenu);
		
		super.addContextMenuItems(menu);
	}
}
