// Stand-in for the IDE's page-conversion wizard: a properties page, then a form page and a fields page per
// form of the page; Finish converts the page's document and saves it.
package com.m7.wide.jstudio.converter;

import com.m7.swing.wizard.Wizard;
import com.m7.swing.wizard.WizardPage;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPlugin;

import java.io.IOException;
import java.net.URL;

public abstract class ConvertWizard extends Wizard {
    private WebApp mWebApp;
    private ConvertController mController;

    public abstract String getTitle();

    public abstract ConvertController createConverterController(URL locationUrl);

    public abstract String getPluginType();

    /** Targets the page at pageUrl of webApp: creates the controller and adds its pages. */
    public void init(WebApp webApp, URL pageUrl) {
        mWebApp = webApp;
        mController = createConverterController(pageUrl);
        for (WizardPage p : mController.createPages())
            addPage(p);
    }

    public WebApp getWebApp() {
        return mWebApp;
    }

    public WebAppPlugin getPlugin() {
        return mWebApp == null ? null : mWebApp.getPlugin(getPluginType());
    }

    public ConvertController getConverterController() {
        return mController;
    }

    public boolean performFinish() {
        if (mController == null || mController.getDocument() == null)
            return false;
        mController.convert();
        try {
            mController.getDocument().save();
            return true;
        } catch (IOException e) {
            mController.getPropertiesPage().setError(e.getMessage());
            return false;
        }
    }
}
