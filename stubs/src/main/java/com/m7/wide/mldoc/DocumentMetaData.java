// Stand-in for the IDE's document meta data: a document's URL, doc type and registered doc-type entry.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.internal.Registry;
import java.net.URL;

public class DocumentMetaData {
    private final URL mUrl;
    private final String mDocType;

    public DocumentMetaData(URL url, String docType) {
        mUrl = url;
        mDocType = docType;
    }

    public URL getUrl() { return mUrl; }
    public String getDocumentType() { return mDocType; }
    public boolean isHtml() { return "text/html".equals(mDocType) || "text/jsp".equals(mDocType); }
    public boolean isXml() { return mDocType != null && mDocType.startsWith("text/xml"); }

    public Registry.DocTypeEntry getDocTypeEntry() { return Registry.get().getDocType(mDocType); }

    /** The taglib uri of the doc type (XML documents), else null. */
    public String getTagLibUri() {
        Registry.DocTypeEntry e = getDocTypeEntry();
        return e == null ? null : e.taglib;
    }

    public String getDocumentClassName() {
        Registry.DocTypeEntry e = getDocTypeEntry();
        if (e != null && e.className != null) return e.className;
        if (isXml()) return "com.m7.wide.mldoc.xml.XmlDocument";
        if ("text/jsp".equals(mDocType)) return "com.m7.wide.jsp.JspDocument";
        return Document.class.getName();
    }

    public String getEditorClassName() {
        Registry.DocTypeEntry e = getDocTypeEntry();
        return e == null ? null : e.editorClassName;
    }

    public String toString() { return mDocType + " " + mUrl; }
}
