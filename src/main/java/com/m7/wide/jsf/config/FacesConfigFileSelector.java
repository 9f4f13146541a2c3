/*
 * Picks one faces-config file URL for the web app from the JSF plugin's compound configuration.
 * With no documents it shows an error and returns null. With one document it returns that
 * document's URL directly. With several it asks the user to choose from a list dialog.
 */
package com.m7.wide.jsf.config;

import com.m7.wide.dialog.MessageDialog;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.util.CollectionList;
import com.m7.wide.jstudio.util.ListDialog;
import com.m7.wide.jstudio.util.UrlListRenderer;
import com.m7.wide.mldoc.Document;
import com.m7.wide.webapp.WebApp;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to prompt the user for the appropriate faces config file.
 */
public class FacesConfigFileSelector {

    /**
     * Constructor.
     * @param webApp used for the CompoundFacesConfig.
     */
    public FacesConfigFileSelector(WebApp webApp) {
        mWebApp = webApp;
    }
    
    //
    // Implementation
    //

    public URL getConfigUrl() {
        // The plugin under this id must be present, because its compound config is read on the
        // next line without a null check.
        FacesPlugin plugin = (FacesPlugin) mWebApp.getPlugin("com.m7.webapp.plugin.jsf");
        CompoundFacesConfig cfc = plugin.getCompoundFacesConfig();    
        List docs = cfc.getDocuments();
        int count = docs.size();
        // The zero-document case falls through to the final return null after the error dialog is
        // shown.
        if (count == 0)
            MessageDialog.showError(JSFResourceUtil.getInstance().getMessage( 
                ResourceKeys.actionBaseName(),"configSelector.noConfig"));         
        else if (count == 1)
            return ((Document)docs.get(0)).getDocumentUrl();
        else {
            // TODO: handle big numbers of urls (the list will be lengthy).    
            List urls = new ArrayList(count);
            // The dialog lists document URLs rather than documents, and UrlListRenderer displays
            // them.
            for (int i=0; i<count; i++)
                urls.add(((Document) docs.get(i)).getDocumentUrl());
            String title = JSFResourceUtil.getInstance().getMessage( 
                ResourceKeys.actionBaseName(),"configSelector.title");  
            String description = JSFResourceUtil.getInstance().getMessage(  
                ResourceKeys.actionBaseName(),"configSelector.desc");  
            CollectionList list = new CollectionList(urls);
            list.setCellRenderer(new UrlListRenderer(mWebApp));
            ListDialog dlg = new ListDialog(list, title, description);
            dlg.setVisible(true);
            // A cancelled dialog leaves this branch empty, so the method returns null, the same
            // result as having no config.
            if (dlg.isCancelled()) 
                ;
            else 
                return (URL) dlg.getSelected();
        }
        // Reached after the no-config error or a cancelled dialog, so callers get null in both
        // cases.
        return null;
    }
    
    //
    // Member variables
    //
    
    private WebApp mWebApp;
}
