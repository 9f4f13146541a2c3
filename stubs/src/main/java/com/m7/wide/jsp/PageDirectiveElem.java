// Stand-in for the IDE's JSP page directive element (<%@ page ... %>).
package com.m7.wide.jsp;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

public class PageDirectiveElem extends TagElem {
    public PageDirectiveElem(Document doc) {
        super(doc);
    }
}
