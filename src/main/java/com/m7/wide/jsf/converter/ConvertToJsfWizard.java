/*
 * Sets up the wizard that converts pages to JSF and its page controller, ConvertToJsfController. A
 * nested class wraps the Swing wizard so that Eclipse can open it as a new-wizard.
 */
package com.m7.wide.jsf.converter;

import com.m7.wide.eclipse.dialog.SwingWizardWrapper;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.converter.ConvertController;
import com.m7.wide.jstudio.converter.ConvertWizard;

import java.net.URL;

import org.eclipse.ui.INewWizard;

public class ConvertToJsfWizard extends ConvertWizard
{
    public ConvertToJsfWizard()
    {
        setWindowTitle(getTitle());
    }
    
    public String getTitle()
    {
        return JSFResourceUtil.getInstance().getMessage(ResourceKeys.converterBaseName(),  "converter.jsf.title" );
    }
    
    public ConvertController createConverterController(URL locationUrl)
    {
        // The controller is bound to the plugin's web app, to this wizard and to the location
        // being converted.
        return new ConvertToJsfController(getPlugin().getWebApp(), this, locationUrl);
    }

    public String getPluginType()
    {
        // This is the same JSF plugin id that the facet install delegate uses to find templates
        // and the plugin.
        return "com.m7.webapp.plugin.jsf";
    }
    
    public static class EclipseConvertToJsfWizard extends SwingWizardWrapper implements INewWizard
    {
        public EclipseConvertToJsfWizard()
        {
            super(new ConvertToJsfWizard());
        }
    }
}
