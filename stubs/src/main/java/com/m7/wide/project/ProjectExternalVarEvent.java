// Stand-in for the IDE's event telling that the external (page) variables of a project changed.
package com.m7.wide.project;

public class ProjectExternalVarEvent extends ProjectResourceChangeEvent {
    public ProjectExternalVarEvent(Object source, WebProject project) {
        super(source, project);
    }
}
