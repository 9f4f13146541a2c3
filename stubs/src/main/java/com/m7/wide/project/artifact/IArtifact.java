// Stand-in for the IDE's artifact contract: a named, typed node of the project's artifact tree.
package com.m7.wide.project.artifact;

import com.m7.wide.Location;
import com.m7.wide.project.WebProject;

public interface IArtifact {
    String getTypeID();

    String getName();

    IArtifact getOwner();

    IArtifact getRoot();

    boolean isMissing();

    WebProject getProject();

    String getDisplayName();

    Location getLocation();

    ArtifactDefinition getArtifactDefinition();

    ArtifactRef getRef();

    boolean isFuzzy();
}
