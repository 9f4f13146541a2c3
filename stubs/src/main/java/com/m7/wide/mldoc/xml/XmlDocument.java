// Stand-in for the IDE's XML document: a document whose tags come from its doc type's taglib.
package com.m7.wide.mldoc.xml;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentMetaData;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.WebApp;

public class XmlDocument extends Document {
    public XmlDocument(DocumentMetaData metaData, WebApp webApp) {
        super(metaData, webApp);
    }

    public boolean isXml() { return true; }

    /** The document's top-level tag (e.g. faces-config), or null. */
    public TagElem getContentRootTag() {
        for (DocumentElement e : getRootElement().getChildren())
            if (e instanceof TagElem && !((TagElem) e).isDirective()) return (TagElem) e;
        return null;
    }
}
