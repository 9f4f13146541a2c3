// Stand-in for the IDE's document factory: parses a file into the document class of its doc type.
package com.m7.wide.mldoc;

import com.m7.wide.webapp.WebApp;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

public class DocumentFactory {
    /** Host default doc types by URL. */
    public static String getDefaultDocType(URL url) {
        if (url == null) return null;
        String p = url.getPath().toLowerCase();
        if (p.endsWith("/web-inf/web.xml")) return "text/xml/web-app";
        if (p.endsWith(".jsp") || p.endsWith(".jspx") || p.endsWith(".jspf")) return "text/jsp";
        if (p.endsWith(".html") || p.endsWith(".htm")) return "text/html";
        if (p.endsWith(".xml")) return "text/xml";
        return null;
    }

    public static DocumentMetaData getMetaData(URL url, WebApp webApp) {
        String type = webApp != null ? webApp.mapUrlToDocType(url) : getDefaultDocType(url);
        if (type == null) type = getDefaultDocType(url);
        return type == null ? null : new DocumentMetaData(url, type);
    }

    /** Parses the document at url (an absent file gives an empty document). */
    public static Document createDocument(URL url, WebApp webApp) throws DocumentException {
        DocumentMetaData md = getMetaData(url, webApp);
        if (md == null) throw new DocumentException("no document type for " + url);
        Document doc = newDocument(md, webApp);
        try {
            doc.load();
        } catch (java.io.IOException e) {
            throw new DocumentException("cannot read " + url + ": " + e, e);
        }
        return doc;
    }

    /** A document of url's type parsed from text (not read from the file). */
    public static Document createDocument(URL url, WebApp webApp, String text) throws DocumentException {
        DocumentMetaData md = getMetaData(url, webApp);
        if (md == null) throw new DocumentException("no document type for " + url);
        Document doc = newDocument(md, webApp);
        doc.setText(text);
        return doc;
    }

    public static Document newDocument(DocumentMetaData md, WebApp webApp) throws DocumentException {
        String cls = md.getDocumentClassName();
        try {
            Class<?> c = Class.forName(cls, true, Document.classLoader());
            return (Document) c.getConstructor(DocumentMetaData.class, WebApp.class).newInstance(md, webApp);
        } catch (InvocationTargetException e) {
            throw new DocumentException("cannot create " + cls + ": " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            throw new DocumentException("cannot create " + cls + ": " + e, e);
        }
    }
}
