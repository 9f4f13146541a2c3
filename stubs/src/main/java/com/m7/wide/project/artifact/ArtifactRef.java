// Stand-in for the IDE's artifact reference: addresses an artifact by root, type id, parent ref and name.
package com.m7.wide.project.artifact;

import com.m7.wide.project.WebProject;

import java.io.Serializable;
import java.util.Objects;

public abstract class ArtifactRef implements Serializable {
    private static final long serialVersionUID = 1L;
    private final IArtifact mRoot;
    private final String mTypeId;
    private final ArtifactRef mParent;
    private final String mName;

    public ArtifactRef(IArtifact root, String typeId, ArtifactRef parent, String name) {
        mRoot = root;
        mTypeId = typeId;
        mParent = parent;
        mName = name;
    }

    public IArtifact getRoot() {
        return mRoot;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public ArtifactRef getParent() {
        return mParent;
    }

    public String getName() {
        return mName;
    }

    /** Builds the (placeholder) artifact this ref names, under the given owner. */
    public abstract IArtifact createArtifact(IArtifact owner, WebProject project, boolean isInWebApp);

    public Object getFuzzyLocator() {
        return null;
    }

    /** True when the given old locator differs from the current one. */
    public boolean didAssociatedArtifactChange(Object oldFuzzyLocator) {
        return !Objects.deepEquals(oldFuzzyLocator, getFuzzyLocator());
    }

    /** Path of the ref: root type:name, then each ref's type:name from the top down. */
    public String getPath() {
        String head = mParent != null ? mParent.getPath()
                : mRoot == null ? "" : mRoot.getTypeID() + ":" + mRoot.getName();
        return head + "/" + mTypeId + ":" + mName;
    }

    public boolean equals(Object o) {
        return o instanceof ArtifactRef && ((ArtifactRef) o).getPath().equals(getPath());
    }

    public int hashCode() {
        return getPath().hashCode();
    }

    public String toString() {
        return getPath();
    }
}
