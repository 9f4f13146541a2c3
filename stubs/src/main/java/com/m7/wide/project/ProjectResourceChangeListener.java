// Stand-in for the IDE's listener of project resource changes (types recompiled, external variables changed).
package com.m7.wide.project;

public interface ProjectResourceChangeListener {
    void resourceChanged(ProjectResourceChangeEvent event);
}
