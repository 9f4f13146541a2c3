// Stand-in for the IDE's artifact retriever: looks artifacts up in the project's artifact store.
package com.m7.wide.project;

import com.m7.wide.project.artifact.ArtifactException;
import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.IFileArtifact;
import com.m7.wide.project.artifact.WebAppArtifact;
import com.m7.wide.webapp.WebApp;

import java.io.File;

public interface IArtifactRetriever {
    WebAppArtifact getWebAppArtifact(WebApp webApp);

    /** The first defined artifact with that owner, type id and name, or null. */
    IArtifact findArtifact(IArtifact owner, String typeId, String name) throws ArtifactException;

    IFileArtifact getFileArtifact(File file) throws ArtifactException;
}
