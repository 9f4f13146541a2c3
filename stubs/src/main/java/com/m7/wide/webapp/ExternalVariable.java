// Stand-in for the IDE's external variable: a page variable defined outside the page (e.g. by a plug-in's config).
package com.m7.wide.webapp;

import com.m7.wide.Marker;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;

public class ExternalVariable extends Variable {
    public ExternalVariable(String name, DataType type, int scope) {
        super(name, type, scope);
    }

    public String getTitle() {
        return getName();
    }

    public String getGroupLabel() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public Marker[] getDefinitionMarkers() {
        return new Marker[0];
    }

    public boolean areDefinitionMarkersImplicit() {
        return false;
    }

    /** A type named className changed (recompiled): re-read this variable's type when it is that class. */
    public void checkTypeChange(String className) {
        DataType type = getType();
        if (type != null && type.getWebApp() != null && className.equals(type.getName()))
            setType(type.getWebApp().getDataType(className, null));
    }

    /** Records the artifacts a reference to this variable from docElem depends on; none by default. */
    public void collectArtifacts(IArtifactCollectionMgr mgr, IArtifact src, DocumentElement docElem) {
    }
}
