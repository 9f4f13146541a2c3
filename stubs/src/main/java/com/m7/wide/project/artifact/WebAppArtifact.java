// Stand-in for the IDE's web-app artifact: the root of the artifacts of one web app (named after its project).
package com.m7.wide.project.artifact;

import com.m7.wide.project.WebProject;

public class WebAppArtifact extends Artifact {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "web-app";
    private static final ArtifactDefinition DEFINITION = new ArtifactDefinition("Web Application", TYPE_ID, null);

    public WebAppArtifact(WebProject project) {
        super(project.getProjectName(), false, null, null, project, true);
    }

    public ArtifactDefinition getArtifactDefinition() {
        return DEFINITION;
    }

    public ArtifactRef getRef() {
        return new RootRef(this);
    }

    /** Ref of a root artifact: resolves to the root itself. */
    static class RootRef extends ArtifactRef {
        private static final long serialVersionUID = 1L;

        RootRef(IArtifact root) {
            super(null, root.getTypeID(), null, root.getName());
            mTarget = root;
        }

        private final transient IArtifact mTarget;

        public IArtifact createArtifact(IArtifact owner, WebProject project, boolean isInWebApp) {
            return mTarget;
        }
    }
}
