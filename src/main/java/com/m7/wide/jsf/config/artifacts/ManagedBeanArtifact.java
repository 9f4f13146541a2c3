/*
 * Artifact for a managed bean declared in a faces-config document, owned by a FacesConfigArtifact.
 * It keeps the bean's class name and property names. sameContent compares those to tell whether
 * two same-named beans differ. getRef builds a ManagedBeanArtifactRef under the owner's ref, and
 * ManagedBeanArtifactRef.createArtifact rebuilds an artifact from such a ref with only the name
 * set.
 */
package com.m7.wide.jsf.config.artifacts;

import com.m7.util.ObjectUtil;
import com.m7.wide.jsf.config.ManagedPropertyElem;
import com.m7.wide.project.artifact.ArtifactDefinition;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.ContentComparable;
import com.m7.wide.project.artifact.ElementArtifact;
import com.m7.wide.project.artifact.IArtifact;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManagedBeanArtifact extends ElementArtifact implements ContentComparable {
    private static final long serialVersionUID = 1;
    /**
     * Bean class name; null for artifacts created from a ref or by the no-argument constructor.
     */
    private String mClassName;
    /**
     * Names are kept in the order given by setProps, with duplicates kept.
     */
    private List mProperties = new ArrayList(); // List<String> of property names.

    public final static String TYPE_ID = "managed-bean";
    public final static String LABEL_KEY = "managed-bean.label";
    public final static String ICON_KEY = "managed-bean.icon";

    /**
     * Shared by every instance and built on the first getArtifactDefinition call, then reused.
     */
    private static ArtifactDefinition artifactDefinition = null;

    public ManagedBeanArtifact() {
    }

    public ManagedBeanArtifact(String name, String className, FacesConfigArtifact owner, File defFile) {
        // The project comes from the owner, so the owner must not be null.
        super(name, false, owner, defFile, owner.getProject());
        mClassName = className;
    }

    public void setProps(List properties) {
        // Replaces the whole list: a null argument leaves it empty. Every element must be a
        // ManagedPropertyElem or a ClassCastException is thrown, and elements with a null property
        // name are skipped.
        mProperties.clear();
        if (properties != null) {
            Iterator iter = properties.iterator();
            while (iter.hasNext()) {
                ManagedPropertyElem elem = (ManagedPropertyElem) iter.next();
                String name = elem.getPropertyName();
                if (name != null) {
                    mProperties.add(name);
                }
            }
        }
    }

    /**
     * @see ContentComparable#sameContent
     */
    public boolean sameContent(IArtifact artifact) {
        // The assertions only run with assertions enabled; callers are expected to compare beans
        // of the same type and name.
        assert artifact instanceof ManagedBeanArtifact;
        assert artifact.getName().equals(getName());
        ManagedBeanArtifact otherBeanArtifact = (ManagedBeanArtifact) artifact;
        // Class names must be the same.
        if (!ObjectUtil.equalObjects(otherBeanArtifact.mClassName, mClassName)) {
            return false;
        }
        // number of properties must be the same.
        if (otherBeanArtifact.mProperties.size() != mProperties.size()) {
            return false;
        }
        // All properties of this bean must exist in the other....
        Iterator iter = mProperties.iterator();
        while (iter.hasNext()) {
            String name = (String) iter.next();
            if (!otherBeanArtifact.mProperties.contains(name)) {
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
        // The owner must be a FacesConfigArtifact whose ref is a FacesConfigArtifactRef; the bean
        // ref is nested under it by name.
        FacesConfigArtifact configArtifact = (FacesConfigArtifact) getOwner();
        return new ManagedBeanArtifactRef(getName(), (FacesConfigArtifactRef) configArtifact.getRef());
    }
}
