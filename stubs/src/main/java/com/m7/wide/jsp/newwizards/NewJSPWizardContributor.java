// Stand-in for the IDE's new-JSP wizard contribution base: extra pages and content from one plug-in.
package com.m7.wide.jsp.newwizards;

import com.m7.swing.wizard.WizardPage;
import com.m7.wide.mldoc.Document;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPlugin;

public abstract class NewJSPWizardContributor {
    private final WebApp mWebApp;

    public NewJSPWizardContributor(WebApp webApp) {
        mWebApp = webApp;
    }

    public WebApp getWebApp() {
        return mWebApp;
    }

    /** The contributing plug-in of the web app. */
    public WebAppPlugin getPlugin() {
        return mWebApp == null ? null : mWebApp.getPlugin(getPluginType());
    }

    protected abstract String getPluginType();

    public WizardPage[] getPages() {
        return new WizardPage[0];
    }

    /** Adds the contribution's content to the new page's document. */
    public void addContent(Document document) {
    }
}
