// Stand-in for the IDE's Java type reference: addresses a class by name under the project artifact.
package com.m7.wide.project.artifact;

import com.m7.wide.project.WebProject;

public class TypeArtifactRef extends ArtifactRef {
    private static final long serialVersionUID = 1L;

    public TypeArtifactRef(IArtifact projectArtifact, String className) {
        super(projectArtifact, JavaTypeArtifact.TYPE_ID, null, className);
    }

    public IArtifact createArtifact(IArtifact owner, WebProject project, boolean isInWebApp) {
        return new JavaTypeArtifact(getName(), owner, project);
    }
}
