/*
 * Pane that wraps a NavigationView, either given or built from a document, and turns on selection
 * adding nodes. Both constructors end in the same init, which also colours the view's instruction
 * label with the form title colour. A tag is editable only when ElementUtil.getElemTag finds it
 * among the view's tag classes.
 */
package com.m7.wide.jsf.config.diagram;

import com.m7.wide.FormUIManager;
import com.m7.wide.WideEnv;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.diagram.TagElemViewPane;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

public class NavigationViewPane extends TagElemViewPane {

    public NavigationViewPane(NavigationView view) {
        super(view);
        init();
    }     

    public NavigationViewPane(Document doc) {        
        super(new NavigationView(doc));

        init();
    }
    
    private void init() {
        super.setSelectionAddsNode(true);
        
        FormUIManager uiManager = WideEnv.getEnv().getFormUIManager();
        
        getNavigationView().setLabelColor(uiManager.getColor("forms.TITLE"));
    }

    public NavigationView getNavigationView() {
        return (NavigationView) super.getView();
    }   

    public boolean canEditTag(TagElem tagElem) {
    	return ElementUtil.getElemTag(tagElem, super.getView().getTagClasses()) != null;
    }

	public String getTitle() {
        return JSFResourceUtil.getInstance().getMessage(ResourceKeys.configBaseName(), "facesNavigationDiagram.title");
	}
}
