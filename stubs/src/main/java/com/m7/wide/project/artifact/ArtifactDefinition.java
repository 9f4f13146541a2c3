// Stand-in for the IDE's artifact type definition (label, type id, icon); it also names an artifact category.
package com.m7.wide.project.artifact;

import java.io.Serializable;
import java.net.URL;

public class ArtifactDefinition implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String mDisplayName;
    private final String mTypeId;
    private final URL mIcon;

    public ArtifactDefinition(String displayName, String typeId, URL icon) {
        mDisplayName = displayName;
        mTypeId = typeId;
        mIcon = icon;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public URL getIcon() {
        return mIcon;
    }

    public String toString() {
        return mTypeId;
    }
}
