// Stand-in for the IDE's Java type artifact: a class of the project, missing when the project cannot load it.
package com.m7.wide.project.artifact;

import com.m7.wide.project.WebProject;

public class JavaTypeArtifact extends Artifact {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "java-type";
    private static final ArtifactDefinition DEFINITION = new ArtifactDefinition("Java Type", TYPE_ID, null);

    public JavaTypeArtifact(String className, IArtifact owner, WebProject project) {
        super(className, false, owner, null, project, false);
    }

    public boolean isMissing() {
        return getProject() == null || !getProject().isValidType(getName(), null);
    }

    public ArtifactDefinition getArtifactDefinition() {
        return DEFINITION;
    }

    public ArtifactRef getRef() {
        return new TypeArtifactRef(getOwner(), getName());
    }
}
