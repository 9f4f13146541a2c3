// Stand-in for the IDE's document retriever: the open editor's document for a URL, else a freshly parsed one.
package com.m7.wide.doceditor;

import com.m7.wide.WideEnv;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.webapp.WebApp;
import java.io.IOException;
import java.net.URL;

public class DocRetriever {
    private final URL mUrl;
    private final WebApp mWebApp;
    private Document mDocument;

    public DocRetriever(URL url, WebApp webApp) {
        mUrl = url;
        mWebApp = webApp;
    }

    public Document getDocument() throws Exception {
        if (mDocument == null) {
            DocEditor editor = WideEnv.getEnv().getOpenedEditor(mUrl);
            mDocument = editor != null ? editor.getDocument() : DocumentFactory.createDocument(mUrl, mWebApp);
        }
        return mDocument;
    }

    /** Writes the document's text to its file. */
    public void save() throws IOException {
        if (mDocument != null)
            mDocument.save();
    }
}
