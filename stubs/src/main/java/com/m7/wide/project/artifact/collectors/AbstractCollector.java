// Stand-in for the IDE's artifact collector base: a plug-in's collector of artifacts of whole files or single elements.
package com.m7.wide.project.artifact.collectors;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;
import com.m7.wide.webapp.WebApp;

import java.io.File;

public abstract class AbstractCollector {
    /** Collects the artifacts of one element (deep: with its descendants); nothing by default. */
    public void collectArtifacts(DocArtifactCollectionHelper helper, DocumentElement element, boolean deep) {
    }

    /** Collects the artifacts of a whole file; returns whether anything was collected. */
    public boolean collectArtifacts(DocArtifactCollectionHelper helper, File file, ElementIterator elements,
            boolean referencesOnly) {
        return false;
    }

    public boolean fileNeedsCollectionOrValidation(File file, WebApp webApp) {
        return false;
    }
}
