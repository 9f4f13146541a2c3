// Stand-in for the IDE's collection-manager contract handed to elements while a file's artifacts are collected.
package com.m7.wide.project.artifact.collectors;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.ProjectArtifact;

import java.io.File;
import java.util.Collection;

public interface IArtifactCollectionMgr {
    /** The file artifact of the file being collected. */
    IArtifact getArtifactFileBeignCollected();

    Object getContextProperty(String name);

    void addDefinedArtifact(IArtifact artifact);

    /**
     * @param required  whether the target must exist (a missing target is an error)
     * @param element   the element holding the reference
     * @param attribute the attribute or child tag of the element holding it, or null for the element
     * @param kind      the host's reference kind (1 = plain use, 16 = Java type)
     */
    void addReferencedArtifact(IArtifact source, ArtifactRef ref, boolean required, DocumentElement element,
            String attribute, byte kind);

    void addReferencedFile(IArtifact source, File file, boolean required, DocumentElement element, String attribute,
            byte kind);

    ProjectArtifact getProjectArtifact();

    /** Artifacts defined so far with the given owner and type id (this collection plus other files'). */
    Collection<IArtifact> getDefinedChilds(IArtifact owner, String typeId);
}
