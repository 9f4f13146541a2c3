// Stand-in for the IDE's JSP page document: HTML text with JSP directives and taglib-bound tags.
package com.m7.wide.jsp;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentMetaData;
import com.m7.wide.webapp.WebApp;

public class JspDocument extends Document {
    public JspDocument(DocumentMetaData metaData, WebApp webApp) {
        super(metaData, webApp);
    }
}
