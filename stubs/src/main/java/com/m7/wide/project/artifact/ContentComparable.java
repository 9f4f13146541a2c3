// Stand-in for the IDE's contract of artifacts whose content can be compared with a re-collected artifact.
package com.m7.wide.project.artifact;

public interface ContentComparable {
    boolean sameContent(IArtifact artifact);
}
