// Stand-in for the IDE's project artifact: the root of project-wide artifacts such as Java types.
package com.m7.wide.project.artifact;

import com.m7.wide.project.WebProject;

public class ProjectArtifact extends Artifact {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "project";
    private static final ArtifactDefinition DEFINITION = new ArtifactDefinition("Project", TYPE_ID, null);

    public ProjectArtifact(WebProject project) {
        super(project.getProjectName(), false, null, project.getProjectFolder(), project, true);
    }

    public ArtifactDefinition getArtifactDefinition() {
        return DEFINITION;
    }

    public ArtifactRef getRef() {
        return new WebAppArtifact.RootRef(this);
    }
}
