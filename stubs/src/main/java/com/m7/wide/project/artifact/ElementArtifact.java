// Stand-in for the IDE's element artifact: an artifact defined by an element (offset/length) of a document file.
package com.m7.wide.project.artifact;

import com.m7.wide.Location;
import com.m7.wide.project.WebProject;

import java.io.File;

public abstract class ElementArtifact extends Artifact {
    private static final long serialVersionUID = 1L;
    private int mOffset = -1;
    private int mLength;

    public ElementArtifact() {
    }

    public ElementArtifact(String name, boolean binary, IArtifact owner, File definitionFile, WebProject project) {
        super(name, binary, owner, definitionFile, project, false);
    }

    public void setLocation(int offset, int length) {
        mOffset = offset;
        mLength = length;
    }

    /** The definition file with the element's range; the whole file when no range was set. */
    public Location getLocation() {
        Location file = super.getLocation();
        if (file == null || mOffset < 0) {
            return file;
        }
        return new Location(file.getUrl(), mOffset, mLength);
    }
}
