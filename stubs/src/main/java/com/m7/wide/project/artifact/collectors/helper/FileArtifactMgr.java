// Stand-in for the IDE's file-artifact manager of a project: the project artifact and the file artifacts.
package com.m7.wide.project.artifact.collectors.helper;

import com.m7.wide.project.ArtifactStore;
import com.m7.wide.project.artifact.ArtifactException;
import com.m7.wide.project.artifact.IFileArtifact;
import com.m7.wide.project.artifact.ProjectArtifact;

import java.io.File;

public class FileArtifactMgr {
    private final ArtifactStore mStore;

    public FileArtifactMgr(ArtifactStore store) {
        mStore = store;
    }

    public ProjectArtifact getProjectArtifact() {
        return mStore.getProjectArtifact();
    }

    public IFileArtifact getFileArtifact(File file) throws ArtifactException {
        return mStore.getFileArtifact(file);
    }
}
