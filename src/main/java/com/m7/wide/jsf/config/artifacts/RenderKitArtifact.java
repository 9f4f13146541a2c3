/*
 * Artifact for a render kit owned by a FacesConfigArtifact. It uses the render-kit id as its name
 * and also keeps it in a field. sameContent compares the stored ids. getRef builds a
 * RenderKitArtifactRef under the owner's ref, whose createArtifact rebuilds the kit with no
 * definition file.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.util.ObjectUtil;
import com.m7.wide.project.artifact.ArtifactDefinition;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.ContentComparable;
import com.m7.wide.project.artifact.ElementArtifact;
import com.m7.wide.project.artifact.IArtifact;

import java.io.File;

public class RenderKitArtifact extends ElementArtifact implements ContentComparable {
    private static final long serialVersionUID = 1L;
    /**
     * Same value as the name for artifacts built with the three-argument constructor; null for the
     * no-argument constructor.
     */
    private String mRenderKitId;

    public final static String TYPE_ID = "render-kit";
    public final static String LABEL_KEY = "render-kit.label";
    public final static String ICON_KEY = "render-kit.icon";

    /**
     * Shared by every instance and built on the first getArtifactDefinition call, then reused.
     */
    private static ArtifactDefinition artifactDefinition = null;

    public RenderKitArtifact() {
    }

    public RenderKitArtifact(String renderKitId, FacesConfigArtifact facesConfigArtifact, File defFile) {
        super(renderKitId, false, facesConfigArtifact, defFile, facesConfigArtifact.getProject());
        mRenderKitId = renderKitId;
    }

    /**
     * @see ContentComparable#sameContent
     */
    public boolean sameContent(IArtifact artifact) {
        assert artifact instanceof RenderKitArtifact;
        assert artifact.getName().equals(getName());
        // Since names already match by assertion, only the stored ids decide the result.
        return ObjectUtil.equalObjects(mRenderKitId, ((RenderKitArtifact) artifact).mRenderKitId);
    }

    /**
     * @see IArtifact#getArtifactDefinition
     */
    public ArtifactDefinition getArtifactDefinition() {
        if (artifactDefinition == null) {
            artifactDefinition = FacesArtifactUtil.getArtifactDefinition(TYPE_ID, LABEL_KEY, ICON_KEY);
        }
        return artifactDefinition;
    }

    /**
     * @see IArtifact#getRef
     */
    public ArtifactRef getRef() {
        FacesConfigArtifact configArtifact = (FacesConfigArtifact) getOwner();
        return new RenderKitArtifactRef(getName(), (FacesConfigArtifactRef) configArtifact.getRef());
    }
}
