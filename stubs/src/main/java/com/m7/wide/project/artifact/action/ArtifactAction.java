// Stand-in for the IDE's artifact-view action: computes its enablement from a selection and runs on it.
package com.m7.wide.project.artifact.action;

import com.m7.wide.project.artifact.ArtifactItem;

public abstract class ArtifactAction {
    private final String mId;
    private final String mImageKey;
    private boolean mEnabled = true;

    public ArtifactAction(String id, String imageKey) {
        mId = id;
        mImageKey = imageKey;
    }

    public String getId() {
        return mId;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public abstract void computeState(ArtifactItem[] items);

    public abstract void run(ArtifactItem[] items);
}
