// Stand-in for the IDE's web project: a project folder with one Java web app (web root WebContent), listeners and artifact store.
package com.m7.wide.project;

import com.m7.wide.jwebapp.JavaWebApp;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebProject {
    private final File mProjectFolder;
    private final List<ProjectResourceChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private JavaWebApp mWebApp;
    private ArtifactStore mArtifactStore;

    public WebProject(File projectFolder) {
        mProjectFolder = projectFolder.getAbsoluteFile();
    }

    public String getProjectName() {
        return mProjectFolder.getName();
    }

    public File getProjectFolder() {
        return mProjectFolder;
    }

    public File getWebRoot() {
        return new File(mProjectFolder, "WebContent");
    }

    /** The project's web app (index 0, created on first use); null for any other index. */
    public synchronized JavaWebApp getWebApp(int index) {
        if (index != 0) {
            return null;
        }
        if (mWebApp == null) {
            mWebApp = new JavaWebApp(this, getWebRoot());
        }
        return mWebApp;
    }

    public void addProjectResourceChangeListener(ProjectResourceChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void fireResouceChangeEvent(ProjectResourceChangeEvent event) {
        for (ProjectResourceChangeListener l : mListeners) {
            l.resourceChanged(event);
        }
    }

    /**
     * Whether the class loads through the web app's class loading and, when superType is given,
     * is assignable to it.
     */
    public boolean isValidType(String className, String superType) {
        if (className == null || className.isEmpty()) {
            return false;
        }
        Class<?> c = getWebApp(0).loadClass(className);
        if (c == null) {
            return false;
        }
        if (superType == null) {
            return true;
        }
        Class<?> s = getWebApp(0).loadClass(superType);
        return s != null && s.isAssignableFrom(c);
    }

    public synchronized ArtifactStore getArtifactRetriever() {
        if (mArtifactStore == null) {
            mArtifactStore = new ArtifactStore(this);
        }
        return mArtifactStore;
    }

    public String toString() {
        return "WebProject " + getProjectName();
    }
}
