// Stand-in for the IDE's file artifact contract: an artifact standing for one file of the project.
package com.m7.wide.project.artifact;

import java.io.File;

public interface IFileArtifact extends IArtifact {
    File getFile();

    boolean isMissing();
}
