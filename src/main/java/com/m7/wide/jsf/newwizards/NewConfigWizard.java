/*
 * A wizard that creates a faces config file from the bundled faces-config_1_1.xml template,
 * restricted to WEB-INF folders. After the file exists, it registers the file in web.xml under the
 * javax.faces.CONFIG_FILES context parameter and then opens it. getAvailabilityError blocks the
 * wizard while web.xml has unsaved edits in an open editor, because performFinish rewrites and
 * saves web.xml. A summary page shows the target path. The nested Eclipse class adapts the Swing
 * wizard to INewWizard.
 */
package com.m7.wide.jsf.newwizards;

import com.m7.swing.wizard.WizardPage;
import com.m7.util.FileUtil;
import com.m7.util.SwingUtil;
import com.m7.util.UrlUtil;
import com.m7.wide.FileChangeTracker;
import com.m7.wide.LogMgr;
import com.m7.wide.UrlMarker;
import com.m7.wide.WideEnv;
import com.m7.wide.doceditor.DocEditor;
import com.m7.wide.doceditor.DocRetriever;
import com.m7.wide.eclipse.dialog.SwingWizardWrapper;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsf.FacesWebAppConfig;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.newwizards.NewFileWizard;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.jwebapp.config.ParamElem;
import com.m7.wide.jwebapp.config.WebAppConfigDoc;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.XmlDocumentUtil;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextPane;

import org.eclipse.ui.INewWizard;

public class NewConfigWizard extends NewFileWizard {

    public NewConfigWizard() {
        setWindowTitle(JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(), "newWizard.config.windowTitle"));
    }

    /**
     * Its HTML content is rebuilt on each entering, because the target file is chosen on an
     * earlier page.
     */
    private class SummaryPage extends WizardPage {

        private JTextPane mSummaryPane;

        public SummaryPage() {
            super("SummaryPage");
            setTitle(JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(), "newWizard.config.summaryPage.title"));
            setDescription(JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(), "newWizard.config.summaryPage.desc"));
        }

        public void entering() {
            SwingUtil.setlHtmlPaneContent(mSummaryPane, getSummaryStr());
            super.entering();
        }

        protected void createContents() {
            setLayout(new BorderLayout());
            setBorder(EMPTY_BORDER);

            mSummaryPane=SwingUtil.createHtmlPane();
            add(mSummaryPane, BorderLayout.NORTH);
        }
    }

    protected String getSummaryStr() {
        // Converts the chosen file's URL to the web app's absolute URI. That same form is what
        // gets written into web.xml.
        String filePath=getPlugin().getWebApp().makeAbsoluteUri(FileUtil.getFileUrl(getFile()));
        return JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(), "newWizard.config.summaryPage.content", filePath);
    }

    public String getPluginType() {
        return "com.m7.webapp.plugin.jsf";
    }

    public void addPages() {
        super.addPages();
        addPage(new SummaryPage());
    }
    public String getAvailabilityError() {
        JavaWebApp webApp=(JavaWebApp)getPlugin().getWebApp();
        //if the web.xml editor is open and dirty then creating
        //a new config file is not allowed
        DocEditor editor=WideEnv.getEnv().getOpenedEditor(webApp.getAppConfig().getDocumentUrl());
        // The finish step saves web.xml, which would conflict with unsaved changes in an open
        // editor.
        if(editor!=null && editor.isDirty()) {
            return JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(), "newWizard.config.saveWebXml");
        }
        return super.getAvailabilityError();
    }

    protected URL getTemplateFileUrl() {
        FacesPlugin plugin=(FacesPlugin)getPlugin();
        // The template is resolved relative to the plugin's metadata URL.
        return UrlUtil.resolveUri(plugin.getMetaData().getUrl(), "templates/faces-config_1_1.xml");
    }

    protected URL[] getRestrictedRootUrls() {
        return getPlugin().getWebApp().getFolderMapper().getWebInfUrls(true);
    }

    public boolean performFinish() {
        // The default editor opening is disabled; the file is opened at the end through UrlMarker
        // instead, after web.xml is updated.
        setOpenEditor(false);
        if(!super.performFinish()) {
            return false;
        }

        FacesPlugin plugin=(FacesPlugin)getPlugin();
        FacesWebAppConfig facesWebAppConfig=plugin.getFacesWebAppConfig();
        JavaWebApp webApp=(JavaWebApp)plugin.getWebApp();
        List<ParamElem> contextParams=webApp.getAppConfig().getContextParams();
        //add the config file url
        URL url=FileUtil.getFileUrl(getFile());
        // An already registered file is not added again, but it is still opened below.
        if(!facesWebAppConfig.getConfigFileUrls().contains(url)) {
            //add to web.xml
            String filePath=webApp.makeAbsoluteUri(url);
            //look for the javax.faces.CONFIG_FILES variable
            ParamElem cachedContextParam=null;
            // Only the first javax.faces.CONFIG_FILES parameter is used.
            for(Iterator<ParamElem> iter=contextParams.iterator(); iter.hasNext();) {
                ParamElem paramElem=iter.next();
                String paramName=paramElem.getParamName();
                if("javax.faces.CONFIG_FILES".equals(paramName)) {
                    cachedContextParam=paramElem;
                    break;
                }
            }
            //modify web.xml
            URL webxmlUrl=webApp.getAppConfig().getDocumentUrl();
            DocRetriever docRetriever=new DocRetriever(webxmlUrl, webApp);
            try {
                Document webxmlDoc=docRetriever.getDocument();
                if(cachedContextParam==null) {
                    //no context params variable yet: insert new one in web.xml
                    TagElem parentTag=XmlDocumentUtil.ensureTagPath(webxmlDoc, WebAppConfigDoc.getContextParamsParentPath());
                    // The parent's tag prefix is reused so the new element matches the namespace
                    // prefix already used in web.xml.
                    TagElem contextParam=(TagElem)webxmlDoc.createTagElement(3, parentTag.getTagPrefix(), "context-param");
                    //set contents
                    ElementUtil.setTagText("param-name", contextParam, "javax.faces.CONFIG_FILES");
                    ElementUtil.setTagText("param-value", contextParam, filePath);
                    XmlDocumentUtil.insertTag(contextParam, parentTag, null);
                } else {
                    //add to the cached context param
                    ParamElem contextParam=(ParamElem)DocumentUtil.offsetToTag(webxmlDoc, cachedContextParam.getModelOffset());
                    String paths=contextParam.getParamValue();
                    if (paths!=null) {
                        // Paths are comma-joined. An existing "/WEB-INF/a.xml" plus new
                        // "/WEB-INF/b.xml" gives "/WEB-INF/a.xml, /WEB-INF/b.xml".
                        paths=paths + ", " + filePath;
                    } else {
                        paths=filePath;
                    }
                    contextParam.setParamValue(paths);
                }
                // The tracker is created before save and track is called after, bracketing this
                // wizard's own write to web.xml.
                FileChangeTracker tracker=new FileChangeTracker(webxmlUrl);
                docRetriever.save();
                tracker.track();
            } catch(Exception ex) {
                // Any failure while editing or saving web.xml is logged and makes finish report
                // failure.
                LogMgr.getUnhandledExceptionLogger().error("NewConfigWizard.performFinish", ex);
                return false;
            }
        }
        UrlMarker marker=new UrlMarker(url, webApp);
        marker.open();
        return true;
    }


    /**
     * Eclipse entry point that wraps a fresh Swing NewConfigWizard.
     */
    public static class EclipseNewConfigWizard extends SwingWizardWrapper implements INewWizard {
        public EclipseNewConfigWizard() {
            super(new NewConfigWizard());
        }
    }
}
