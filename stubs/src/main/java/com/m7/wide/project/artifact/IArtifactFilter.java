// Stand-in for the IDE's artifact filter contract: selects references (source, relation, target) to show or flag.
package com.m7.wide.project.artifact;

public interface IArtifactFilter {
    boolean match(IArtifact source, String relation, IArtifact target);
}
