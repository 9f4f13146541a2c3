// Stand-in for the IDE's checked exception of the artifact store.
package com.m7.wide.project.artifact;

public class ArtifactException extends Exception {
    public ArtifactException(String message) {
        super(message);
    }

    public ArtifactException(String message, Throwable cause) {
        super(message, cause);
    }
}
