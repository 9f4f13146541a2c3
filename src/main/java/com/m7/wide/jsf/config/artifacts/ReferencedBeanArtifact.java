/*
 * Artifact for a referenced bean owned by a FacesConfigArtifact, holding a class name and a
 * property-name list. sameContent compares class name, list size and list membership. setProps
 * empties the list and stores no names. getRef builds a ReferencedBeanArtifactRef under the
 * owner's ref, whose createArtifact rebuilds the bean from its name alone.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.util.ObjectUtil;
import com.m7.wide.project.artifact.ArtifactDefinition;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.ContentComparable;
import com.m7.wide.project.artifact.ElementArtifact;
import com.m7.wide.project.artifact.IArtifact;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReferencedBeanArtifact extends ElementArtifact implements ContentComparable {
    private static final long serialVersionUID = 1;
    /**
     * Bean class name; null for artifacts created from a ref or by the no-argument constructor.
     */
    private String mClassName;
    private List mProps = new ArrayList(); // props names.

    public final static String TYPE_ID = "referenced-bean";
    public final static String LABEL_KEY = "referenced-bean.label";
    public final static String ICON_KEY = "referenced-bean.icon";

    /**
     * Shared by every instance and built on the first getArtifactDefinition call, then reused.
     */
    private static ArtifactDefinition artifactDefinition = null;

    public ReferencedBeanArtifact() {
    }

    public ReferencedBeanArtifact(String name, String className, FacesConfigArtifact owner, File defFile) {
        // The project comes from the owner, so the owner must not be null.
        super(name, false, owner, defFile, owner.getProject());
        mClassName = className;
    }

    public void setProps(List properties) {
        // The list is cleared and the given elements are only stepped over, so after any call
        // mProps is empty whatever was passed.
        mProps.clear();
        if (properties != null) {
            Iterator iter = properties.iterator();
            while (iter.hasNext()) {
                // Property names are not collected for referenced beans.
                iter.next();
            }
        }
    }

    /**
     * @see ContentComparable#sameContent
     */
    public boolean sameContent(IArtifact artifact) {
        assert artifact instanceof ReferencedBeanArtifact;
        assert artifact.getName().equals(getName());
        ReferencedBeanArtifact otherBeanArtifact = (ReferencedBeanArtifact) artifact;
        // Class names must be the same.
        if (!ObjectUtil.equalObjects(otherBeanArtifact.mClassName, mClassName)) {
            return false;
        }
        // number of properties must be the same.
        if (otherBeanArtifact.mProps.size() != mProps.size()) {
            return false;
        }
        // All properties of this bean must exist in the other....
        Iterator iter = mProps.iterator();
        while (iter.hasNext()) {
            String name = (String) iter.next();
            if (!otherBeanArtifact.mProps.contains(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @see IArtifact#getArtifactDefinition
     */
    public ArtifactDefinition getArtifactDefinition() {
        if (artifactDefinition == null) {
            artifactDefinition = FacesArtifactUtil.getArtifactDefinition(TYPE_ID, LABEL_KEY, ICON_KEY);
        }
        return artifactDefinition;
    }

    /**
     * @see IArtifact#getRef
     */
    public ArtifactRef getRef() {
        // The owner must be a FacesConfigArtifact whose ref is a FacesConfigArtifactRef.
        FacesConfigArtifact configArtifact = (FacesConfigArtifact) getOwner();
        return new ReferencedBeanArtifactRef(getName(), (FacesConfigArtifactRef) configArtifact.getRef());
    }
}
