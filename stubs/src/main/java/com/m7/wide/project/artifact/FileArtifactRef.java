// Stand-in for the IDE's file reference: addresses the file artifact of a file.
package com.m7.wide.project.artifact;

import com.m7.wide.project.WebProject;

import java.io.File;

public class FileArtifactRef extends ArtifactRef {
    private static final long serialVersionUID = 1L;
    private final File mFile;

    public FileArtifactRef(File file) {
        super(null, FileArtifact.TYPE_ID, null, file.getPath());
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }

    public IArtifact createArtifact(IArtifact owner, WebProject project, boolean isInWebApp) {
        return new FileArtifact(mFile, owner, project);
    }
}
