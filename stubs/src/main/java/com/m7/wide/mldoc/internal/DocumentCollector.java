// Stand-in for the IDE's document artifact collector: lets each element of a document collect its artifacts.
package com.m7.wide.mldoc.internal;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.collectors.ArtifactCollectionMgr;
import java.util.ArrayList;

public class DocumentCollector {
    /**
     * Calls collectArtifacts on element, then on the expression element of each of its expression
     * attribute values (and, with deep, on every element below it).
     */
    public static void collectArtifacts(ArtifactCollectionMgr mgr, Document doc, DocumentElement element, boolean deep) {
        element.collectArtifacts(mgr);
        if (element instanceof TagElem)
            for (AttributeValue v : new ArrayList<>(((TagElem) element).getAttributeValues().values())) {
                DocumentElement expr = v == null ? null : v.getDocElement();
                if (expr != null) expr.collectArtifacts(mgr);
            }
        if (deep)
            for (DocumentElement c : element.getChildren()) collectArtifacts(mgr, doc, c, true);
    }

    /** Collects every element of the document; true when the document was collected. */
    public static boolean collectArtifacts(ArtifactCollectionMgr mgr, Document doc, boolean deep) {
        if (doc == null) return false;
        for (DocumentElement c : doc.getRootElement().getChildren()) collectArtifacts(mgr, doc, c, deep);
        return true;
    }
}
