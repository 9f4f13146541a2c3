// Stand-in for the IDE's project resource change event; a type change names the changed class.
package com.m7.wide.project;

import java.util.EventObject;

public class ProjectResourceChangeEvent extends EventObject {
    private final WebProject mProject;
    private final ChangedType mType;

    public ProjectResourceChangeEvent(Object source, WebProject project) {
        this(source, project, null);
    }

    /** A change of the Java type with the given class name. */
    public ProjectResourceChangeEvent(Object source, WebProject project, String typeName) {
        super(source != null ? source : project != null ? (Object) project : ProjectResourceChangeEvent.class);
        mProject = project;
        mType = typeName == null ? null : new ChangedType(typeName);
    }

    public WebProject getProject() {
        return mProject;
    }

    public boolean isTypeChange() {
        return mType != null;
    }

    public ChangedType getType() {
        return mType;
    }

    public static class ChangedType {
        private final String mTypeName;

        public ChangedType(String typeName) {
            mTypeName = typeName;
        }

        public String getTypeName() {
            return mTypeName;
        }
    }
}
