// Stand-in for the IDE's per-file collection helper: gathers what one file defines and references, then commits it to the store.
package com.m7.wide.project.artifact.collectors.helper;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.project.ArtifactStore;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.FileArtifactRef;
import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.IFileArtifact;
import com.m7.wide.webapp.WebApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocArtifactCollectionHelper {
    private final ArtifactStore mStore;
    private final IFileArtifact mFileArtifact;
    private final WebApp mWebApp;
    private IArtifact mRealOwner;
    private final List<IArtifact> mDefined = new ArrayList<>();
    private final List<ArtifactStore.Reference> mReferences = new ArrayList<>();
    private final Map<File, Integer> mDependsOn = new LinkedHashMap<>();
    private final Set<File> mValidateFiles = new LinkedHashSet<>();
    private final Set<File> mCollectedFiles = new LinkedHashSet<>();

    public DocArtifactCollectionHelper(ArtifactStore store, IFileArtifact fileArtifact, WebApp webApp) {
        mStore = store;
        mFileArtifact = fileArtifact;
        mWebApp = webApp;
    }

    public IArtifact getArtifactFileBeignCollected() {
        return mFileArtifact;
    }

    public WebApp getWebApp() {
        return mWebApp;
    }

    public FileArtifactMgr getFileArtifactMgr() {
        return new FileArtifactMgr(mStore);
    }

    /** The artifact that owns what this file defines, when it is not the file itself. */
    public void setRealArtifactOwner(IArtifact owner) {
        mRealOwner = owner;
    }

    public void addDefinedArtifact(IArtifact artifact) {
        mDefined.add(artifact);
    }

    public void addReferencedArtifact(IArtifact source, ArtifactRef ref, boolean required, int offset, int length,
            byte kind) {
        mReferences.add(new ArtifactStore.Reference(mFileArtifact, source, ref, required, null, null, offset, length,
                kind));
    }

    public void addReferencedArtifact(IArtifact source, ArtifactRef ref, boolean required, DocumentElement element,
            String attribute, byte kind) {
        int offset = element == null ? -1 : element.getModelOffset();
        int length = element == null ? 0 : element.getModelLength();
        mReferences.add(new ArtifactStore.Reference(mFileArtifact, source, ref, required, element, attribute, offset,
                length, kind));
    }

    public void addReferencedFile(IArtifact source, File file, boolean required, DocumentElement element,
            String attribute, byte kind) {
        addReferencedArtifact(source, new FileArtifactRef(file), required, element, attribute, kind);
    }

    /** The collected file depends on the given file: a change of that file means re-collecting this one. */
    public void addDependsOnFile(IArtifact source, File file, boolean required, int kind) {
        mDependsOn.put(file, kind);
    }

    public void addValidateFile(File file) {
        mValidateFiles.add(file);
    }

    public void updateCollectionDate(File file) {
        mCollectedFiles.add(file);
    }

    /** Defined artifacts of this collection so far plus those of other files in the store. */
    public Collection<IArtifact> getDefinedChilds(IArtifact owner, String typeId) {
        List<IArtifact> result = new ArrayList<>();
        for (IArtifact a : mDefined) {
            if (ArtifactStore.sameArtifact(owner, a.getOwner()) && typeId.equals(a.getTypeID())) {
                result.add(a);
            }
        }
        for (IArtifact a : mStore.getDefinedChilds(owner, typeId)) {
            if (!mStore.isDefinedBy(a, mFileArtifact)) {
                result.add(a);
            }
        }
        return result;
    }

    public List<IArtifact> getDefinedArtifacts() {
        return mDefined;
    }

    public List<ArtifactStore.Reference> getReferences() {
        return mReferences;
    }

    public Map<File, Integer> getDependsOnFiles() {
        return mDependsOn;
    }

    public Set<File> getValidateFiles() {
        return mValidateFiles;
    }

    public Set<File> getCollectedFiles() {
        return mCollectedFiles;
    }

    /** Replaces in the store everything previously collected from this file by this collection. */
    public void commit() {
        mStore.commit(this);
    }
}
