// Stand-in for the IDE's collection manager: context properties over a file's collection helper.
package com.m7.wide.project.artifact.collectors;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.ProjectArtifact;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ArtifactCollectionMgr implements IArtifactCollectionMgr {
    private final DocArtifactCollectionHelper mHelper;
    private final Map<String, Object> mContext = new HashMap<>();

    public ArtifactCollectionMgr(DocArtifactCollectionHelper helper) {
        mHelper = helper;
    }

    public void setContextProperty(String name, Object value) {
        mContext.put(name, value);
    }

    public Object getContextProperty(String name) {
        return mContext.get(name);
    }

    /** Records that the file's artifacts are now up to date. */
    public void updateCollectionDate(File file) {
        mHelper.updateCollectionDate(file);
    }

    public IArtifact getArtifactFileBeignCollected() {
        return mHelper.getArtifactFileBeignCollected();
    }

    public void addDefinedArtifact(IArtifact artifact) {
        mHelper.addDefinedArtifact(artifact);
    }

    public void addReferencedArtifact(IArtifact source, ArtifactRef ref, boolean required, DocumentElement element,
            String attribute, byte kind) {
        mHelper.addReferencedArtifact(source, ref, required, element, attribute, kind);
    }

    public void addReferencedFile(IArtifact source, File file, boolean required, DocumentElement element,
            String attribute, byte kind) {
        mHelper.addReferencedFile(source, file, required, element, attribute, kind);
    }

    public ProjectArtifact getProjectArtifact() {
        return mHelper.getFileArtifactMgr().getProjectArtifact();
    }

    public Collection<IArtifact> getDefinedChilds(IArtifact owner, String typeId) {
        return mHelper.getDefinedChilds(owner, typeId);
    }
}
