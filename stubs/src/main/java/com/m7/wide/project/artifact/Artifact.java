// Stand-in for the IDE's artifact base class: name, owner, definition file and project of an artifact.
package com.m7.wide.project.artifact;

import com.m7.wide.Location;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.WebApp;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;

public abstract class Artifact implements IArtifact, Serializable {
    private static final long serialVersionUID = 1L;
    private String mName;
    private IArtifact mOwner;
    private File mDefinitionFile;
    private transient WebProject mProject;
    private boolean mMissing;

    public Artifact() {
    }

    /**
     * @param binary    whether the artifact is defined in a binary (jar) rather than a source file
     * @param container whether the artifact groups child artifacts
     */
    public Artifact(String name, boolean binary, IArtifact owner, File definitionFile, WebProject project,
            boolean container) {
        mName = name;
        mOwner = owner;
        mDefinitionFile = definitionFile;
        mProject = project;
    }

    public String getName() {
        return mName;
    }

    public IArtifact getOwner() {
        return mOwner;
    }

    public IArtifact getRoot() {
        IArtifact a = this;
        while (a.getOwner() != null) {
            a = a.getOwner();
        }
        return a;
    }

    public WebProject getProject() {
        return mProject;
    }

    public WebApp getWebApp() {
        return mProject == null ? null : mProject.getWebApp(0);
    }

    public File getDefinitionFile() {
        return mDefinitionFile;
    }

    /** The type id of the artifact's definition. */
    public String getTypeID() {
        ArtifactDefinition def = getArtifactDefinition();
        return def == null ? null : def.getTypeId();
    }

    /** True for a placeholder the store built from a ref that no collected artifact matches. */
    public boolean isMissing() {
        return mMissing;
    }

    public void setMissing(boolean missing) {
        mMissing = missing;
    }

    public String getDisplayName() {
        return mName;
    }

    public Location getLocation() {
        if (mDefinitionFile == null) {
            return null;
        }
        try {
            return new Location(mDefinitionFile.toURI().toURL());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public boolean isFuzzy() {
        return false;
    }

    public abstract ArtifactDefinition getArtifactDefinition();

    public abstract ArtifactRef getRef();

    public String toString() {
        return getTypeID() + ":" + mName;
    }
}
