/*
 * Installs the JSF facet on an Eclipse web project. It runs the library install from the
 * superclass, copies JSF template files and merges web.xml fragments into the web app. It then
 * prompts about overwritten files where needed, refreshes the project folder and notifies the JSF
 * plugin. Progress is split over four units, and an IOException raised while copying or merging
 * becomes a CoreException. The implementation-specific web.xml fragment depends on isMyFaces,
 * which reads the library provider's operation config.
 */
package com.m7.wide.jsf.facet;

import com.bea.workshop.common.wtp.java.core.libprov.IOperationConfig;
import com.bea.workshop.common.wtp.java.core.libprov.LibrariesFacetConfig;
import com.bea.workshop.common.wtp.java.core.libprov.LibrariesFacetInstallDelegate;
import com.m7.util.UrlUtil;
import com.m7.wide.WideEnv;
import com.m7.wide.eclipse.project.facet.FacetUtil;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jsp.facet.FacetInstallUtil;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.WebAppPlugin;
import com.m7.wide.webapp.WebAppPluginMetaData;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * Delegate to make changes to WEB-INF/web.xml, as well as customizing 
 * other files when installing a Jsf project  
 * 
 */
public class JsfFacetInstallDelegate extends LibrariesFacetInstallDelegate
                                     implements IDelegate
{
    /**
     * Template folders and web.xml fragments are resolved under this path, relative to the JSF
     * plugin's metadata URL.
     */
    private static final String NEW_TEMPLATES_URI = "templates/new-app/";
    
    @Override
    public void execute(IProject project, 
                        IProjectFacetVersion fv,
                        Object config, 
                        IProgressMonitor monitor) throws CoreException
    {
        // There are four units: one for the superclass install, then one each after copying, after
        // the web.xml merge and after notification.
        monitor.beginTask("", 4);
        monitor.setTaskName(JSFResourceUtil.getInstance().getMessage(ResourceKeys.facetBaseName(), "facet.configuring"));
        
        FacetInstallUtil.ensureValidWebProject(project);
        
        // The libraries are installed through the superclass before any template work, using one
        // unit of progress.
        super.execute(project, fv, config, new SubProgressMonitor(monitor, 1));

        try
        {
            //Get the valid web project and continue
            WebProject wProject = FacetInstallUtil.getValidWebProject(project);
            
            // An early return still reaches the finally block, so the monitor is closed.
            if(wProject == null)
            {
                return;
            }
            
            //Update files.
            File webAppRootDir = UrlUtil.getUrlFile(wProject.getWebApp(0).getRootUrl());
            URL jsfTemplatesUrl = WebAppPluginMetaData.getMetaDataByType("com.m7.webapp.plugin.jsf").getUrl();
            // patch equals the new-project flag. New projects get the whole common template with
            // patching, and existing projects get only the minimal set, whose conflicting files
            // may be offered for overwrite.
            boolean patch = FacetUtil.NewWebProjectWizard_New;
            Map filesToPrompt = null;
            if( FacetUtil.NewWebProjectWizard_New )
            {
                //Copy all the files from the common template to this one.
                File srcDir = UrlUtil.getUrlFile(UrlUtil.resolveUri(jsfTemplatesUrl, NEW_TEMPLATES_URI + "web-app-common/"));    
                
                filesToPrompt = FacetUtil.copyTemplate(srcDir, wProject, null, patch, null);
            }
            else
            {
                //Copy only minimal amount of files that are required.
                File srcDir = UrlUtil.getUrlFile(UrlUtil.resolveUri(jsfTemplatesUrl, NEW_TEMPLATES_URI + "existing-web-app/"));    
                
                filesToPrompt = FacetUtil.copyFiles(srcDir, webAppRootDir, null, patch, null);
            }
            monitor.worked(1);
            //Update the contents of the web.xml file
            JavaWebApp wApp = (JavaWebApp)wProject.getWebApp(0);
            URL webXmlUrl = UrlUtil.resolveUri(jsfTemplatesUrl, NEW_TEMPLATES_URI + "web.xml");
            // The generic JSF web.xml fragment is merged first, and the MyFaces or Sun RI fragment
            // is merged over it afterwards.
            FacetInstallUtil.updateWebXml(webXmlUrl, wApp);
            
            // If the provider config cannot report a library type, the Sun RI fragment is chosen.
            String contribWebXmlUri = isMyFaces((LibrariesFacetConfig)config) ? "myfaces/web.xml" : "sun-ri/web.xml";
            
            webXmlUrl = UrlUtil.resolveUri(jsfTemplatesUrl, NEW_TEMPLATES_URI + contribWebXmlUri);
            FacetInstallUtil.updateWebXml(webXmlUrl, wApp);
            monitor.worked(1);
            
            //Process files that need prompting for overwrites
            if(!patch && filesToPrompt != null && !filesToPrompt.isEmpty())
            {
                // This is reached only for existing projects, where files were copied without
                // patching and some were reported back.
                FacetInstallUtil.showOverwriteFiles(filesToPrompt, wProject);
            }
            
            //Explicitly refresh our added files
            WideEnv.getEnv().refreshPath(wProject.getProjectFolder());
                
            /* Notify that the faces plugin has been installed */
            FacesPlugin facesPlugin = (FacesPlugin)wProject.getWebApp(0).getPlugin("com.m7.webapp.plugin.jsf");
            FacetInstallUtil.facetInstalled(project, new WebAppPlugin[]{facesPlugin}, monitor, FacetUtil.NewWebProjectWizard_New);
            monitor.worked(1);
        }
        catch(IOException ex)
        {
            // The IOException is kept as the cause of the error status, so callers get a
            // CoreException as execute declares.
            IStatus stat = new Status(IStatus.ERROR,
                                      "org.eclipse.core.runtime",
                                      1, "error copying files" , ex);
            throw new CoreException(stat);
        }
        finally
        {
            // The monitor is closed on success, on the early return and when a CoreException is
            // thrown.
            monitor.done();
        }
    }
    
    private boolean isMyFaces(LibrariesFacetConfig facetCfg)
    {
        IOperationConfig cfg = facetCfg.getLibrariesProviderOperationConfig();
        // Only providers implementing IJsfLibraryProviderConfig can report MyFaces, and all others
        // count as not MyFaces.
        if(cfg instanceof IJsfLibraryProviderConfig)
        {
            return (((IJsfLibraryProviderConfig)cfg).getLiraryType() ==
                    IJsfLibraryProviderConfig.MY_FACES);   
        }
        return false;
    }    
    
}
