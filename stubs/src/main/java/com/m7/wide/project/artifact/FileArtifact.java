// Stand-in for the IDE's file artifact: one file of the project, missing when the file does not exist.
package com.m7.wide.project.artifact;

import com.m7.wide.project.WebProject;

import java.io.File;

public class FileArtifact extends Artifact implements IFileArtifact {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "file";
    private static final ArtifactDefinition DEFINITION = new ArtifactDefinition("File", TYPE_ID, null);
    private final File mFile;

    public FileArtifact(File file, IArtifact owner, WebProject project) {
        super(file.getPath(), false, owner, file, project, false);
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }

    public boolean isMissing() {
        return !mFile.exists();
    }

    public String getDisplayName() {
        return mFile.getName();
    }

    public ArtifactDefinition getArtifactDefinition() {
        return DEFINITION;
    }

    public ArtifactRef getRef() {
        return new FileArtifactRef(mFile);
    }
}
