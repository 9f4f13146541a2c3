// Stand-in for the IDE's artifact-view selection item: either an artifact or a category (type) of artifacts under an owner.
package com.m7.wide.project.artifact;

public class ArtifactItem {
    private final IArtifact mArtifact;
    private final ArtifactDefinition mCategory;
    private final IArtifact mCategoryOwner;

    public ArtifactItem(IArtifact artifact) {
        mArtifact = artifact;
        mCategory = null;
        mCategoryOwner = null;
    }

    public ArtifactItem(ArtifactDefinition category, IArtifact categoryOwner) {
        mArtifact = null;
        mCategory = category;
        mCategoryOwner = categoryOwner;
    }

    public boolean isArtifact() {
        return mArtifact != null;
    }

    public IArtifact getArtifact() {
        return mArtifact;
    }

    public boolean isCategory() {
        return mCategory != null;
    }

    public ArtifactDefinition getCategory() {
        return mCategory;
    }

    public IArtifact getCategoryOwner() {
        return mCategoryOwner;
    }

    public String toString() {
        return isArtifact() ? String.valueOf(mArtifact) : mCategory + " of " + mCategoryOwner;
    }
}
