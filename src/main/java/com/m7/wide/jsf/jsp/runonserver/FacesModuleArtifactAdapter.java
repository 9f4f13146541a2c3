package com.m7.wide.jsf.jsp.runonserver;

import com.bea.workshop.common.util.logging.LoggingService;
import com.m7.wide.eclipse.jstudio.WideDocEditorInput;
import com.m7.wide.jsf.JSFPlugin;
import com.m7.wide.jsf.jsp.FacesJSPDOMDocUtil;
import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.mldoc.Document;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.ui.actions.ILaunchable;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IModuleArtifact;
import org.eclipse.wst.server.core.ServerUtil;
import org.eclipse.wst.server.core.model.ModuleArtifactAdapterDelegate;
import org.eclipse.wst.server.core.util.WebResource;

/**
 * In charge of adapting the selected artifact for running on a server
 */
public class FacesModuleArtifactAdapter extends ModuleArtifactAdapterDelegate
        implements IAdapterFactory {

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object,
     * java.lang.Class)
     */
    @Override
    public Object getAdapter(Object adaptableObject, Class adapterType) {
        // Always returns null, so this factory never supplies an adapter for the types listed in
        // getAdapterList.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
     */
    @Override
    public Class[] getAdapterList() {
        return new Class[]{
            ILaunchable.class
        };
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.wst.server.core.model.ModuleArtifactAdapterDelegate#getModuleArtifact(java.lang.Object)
     */
    @Override
    public IModuleArtifact getModuleArtifact(Object obj) {
        IModuleArtifact mod = null;

        IFile file = adaptSelectionForFile(obj);
        // A null file is rejected here, so the dereferences below are reached only for existing
        // files.
        if (isFacesRunnableFile(obj, file)) {
            IPath path = file.getFullPath();
            
            // change extension from *.jsp(x) to *.jsf for Faces pages
            path = path.removeFileExtension();
            // For example, /proj/WebContent/pages/login.jsp becomes
            // /proj/WebContent/pages/login.jsf.
            path = path.addFileExtension("jsf");

            IProject project = file.getProject();
            IVirtualComponent component = ComponentCore.createComponent(project);
            if (component != null && component.exists()) {
                IPath webContentPath = component.getRootFolder().getWorkspaceRelativePath();
                // The web content root is stripped so the path is relative to the context root:
                // /proj/WebContent/pages/login.jsf becomes pages/login.jsf. If the root is not a
                // prefix, the full workspace path is kept.
                if (webContentPath != null && webContentPath.isPrefixOf(path)) {
                    int count = webContentPath.segmentCount();
                    path = path.removeFirstSegments(count);
                }
                // With no matching jst.web module, no artifact is created and null is returned.
                IModule module = getModule(component);
                if (module != null) {
                    LoggingService.logDebug(JSFPlugin.getDefault(),
                      "Faces Module Artifact Adapter will request: " + path.toString());
                    mod = new WebResource(module, path);
                }
            }
        }

        // Null when the selection is not a runnable Faces page, or its project has no existing
        // component or registered web module.
        return mod;
    }

    /**
     * Only jst.web modules are searched, and the first one whose name equals the component name
     * exactly is returned.
     */
    private static IModule getModule(IVirtualComponent component) {
        if (component != null) {
            String componentName = component.getName();
            IModule[] modules = ServerUtil.getModules("jst.web");
            for (IModule nextModule : modules) {
                if (nextModule.getName().equals(componentName))
                    return (nextModule);
            }
        }
        return (null);
    }

    /**
     * Returns an IFile for an object if it is possible to adapt to it.
     * If there is no IFile, then it is not adaptable.
     * 
     * @param obj
     *           - the object
     * @return IFile - a file adapted from the object, if possible; else null
     */
    public static IFile adaptSelectionForFile(Object obj) {
        IFile file = null;
        if (obj instanceof IAdaptable) {
            IAdaptable adaptable = (IAdaptable)obj;
            // Only FILE resources are accepted; folders, projects and objects with no IResource
            // adapter give null.
            IResource resource = adaptable.getAdapter(IResource.class);
            if (resource != null && resource.getType() == IResource.FILE) {
                file = (IFile)resource;
            }
        }
        
        return file;
    }

    /**
     * Determines if the given file is a runnable Faces page, i.e. an existing
     * JSP or JSPX file which is itself a Faces page.
     * 
     * @param obj - the selected object
     * @param file - any adaptable file
     * @return boolean - true if it is a runnable Faces page; else false
     */
    public static boolean isFacesRunnableFile(Object obj, IFile file) {
        boolean acceptFile = false;
        
        if (file != null && file.exists()) {
            // verify the file extension 
            String ext = file.getFileExtension();
            // The extension check ignores case, so LOGIN.JSP passes; files with no extension are
            // rejected.
            if ((ext != null && ext.length() > 0 ) &&
               (ext.equalsIgnoreCase("jsp") || ext.equalsIgnoreCase("jspx"))) {
                // An open editor input is checked against its in-memory document, so unsaved edits
                // count. Otherwise the file itself is parsed.
                if (obj instanceof WideDocEditorInput) {
                    // see if it is a Faces Page using the open document
                    WideDocEditorInput wiEdInput = (WideDocEditorInput)obj;
                    Document doc = wiEdInput.getDocument(); 
                    acceptFile = FacesJSPUtil.isFacesPage(doc);
                } else {
                    // means it is not open in WebDocEditor, but we can still find the file
                    
                    // see if it is a Faces Page - inspect the DOM                    
                    acceptFile = FacesJSPDOMDocUtil.isFacesPage(file);
                }
            }
        }

        return acceptFile;
    }
}
