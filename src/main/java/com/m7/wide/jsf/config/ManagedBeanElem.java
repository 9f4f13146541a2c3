/*
 * Wraps a managed-bean element of a faces-config document and reads the bean's name, class and
 * scope from tags under it. Validation checks the class tag's type before running the superclass
 * checks. Artifact collection registers the bean as a defined artifact, with its managed
 * properties and location. When a class is given, it also records a type reference from the class
 * tag. Collection expects the manager to hold a "faces.config" context property.
 */
package com.m7.wide.jsf.config;

import com.m7.util.UrlUtil;
import com.m7.wide.jsf.config.artifacts.FacesConfigArtifact;
import com.m7.wide.jsf.config.artifacts.ManagedBeanArtifact;
import com.m7.wide.jwebapp.JavaValidationUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.TypeArtifactRef;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;

import java.io.File;
import java.util.List;

public class ManagedBeanElem extends FacesConfigBeanElem
{
    public static final String TAG_NAME = "managed-bean";
    public static final String BEAN_NAME_TAG = "managed-bean-name";

    public ManagedBeanElem(Document doc)
    {
        super(doc);
    }

    public List<ManagedPropertyElem> getManagedProperties()
    {
        // The bean artifact later stores these elements as its properties.
        return ElementIteratorUtil.getTags("managed-property", this, ManagedPropertyElem.class);
    }

    @Override
    public String getBeanName()
    {
        return ElementUtil.getTagText(BEAN_NAME_TAG, this);
    }

    @Override
    public String getBeanClass()
    {
        return ElementUtil.getTagText("managed-bean-class", this);
    }

    @Override
    public String getBeanScope()
    {
        return ElementUtil.getTagText("managed-bean-scope", this);
    }

    @Override
    public void validate(List errors) {
        TagElem managedBeanClassTag =
            ElementIteratorUtil.getFirstTag("managed-bean-class",  this);
        // Type validation runs only when a class tag exists, so a missing tag is skipped here
        // rather than reported.
        if (managedBeanClassTag != null)
            JavaValidationUtil.validateType(managedBeanClassTag, getBeanClass(), errors);
        super.validate(errors);
    }

    @Override
    public void collectArtifacts(IArtifactCollectionMgr mgr) {
        super.collectArtifacts(mgr);
        File docFile = UrlUtil.getUrlFile(getDocument().getDocumentUrl());
        String beanName = getBeanName();
        // A bean with no name tag produces no artifact and no class reference, although
        // super.collectArtifacts has already run.
        if (beanName == null)
            return;
        String beanClass = getBeanClass();
        FacesConfigArtifact facesConfigArtifact = (FacesConfigArtifact)
            mgr.getContextProperty("faces.config");
        // This check applies only when assertions are enabled; otherwise a missing context
        // property passes null into the artifact.
        assert facesConfigArtifact != null;
        ManagedBeanArtifact managedBeanArtifact =
            new ManagedBeanArtifact(beanName, beanClass, facesConfigArtifact, docFile);
        managedBeanArtifact.setLocation(getModelOffset(), getModelLength());
        managedBeanArtifact.setProps(getManagedProperties());
        mgr.addDefinedArtifact(managedBeanArtifact);
        // The class tag element goes with the reference so the reference can be located in the
        // document.
        if (beanClass != null) {
             TagElem managedBeanClassElem =
                ElementIteratorUtil.getFirstTag("managed-bean-class", this);
            mgr.addReferencedArtifact(managedBeanArtifact,
                new TypeArtifactRef(mgr.getProjectArtifact(), beanClass),
                true, managedBeanClassElem, null, (byte) 16);
        }
    }
}
