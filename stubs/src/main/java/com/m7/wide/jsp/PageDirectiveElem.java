// Stand-in for the IDE's JSP page directive element (<%@ page ... %>).
package com.m7.wide.jsp;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

public class PageDirectiveElem extends TagElem {
    public PageDirectiveElem(Document doc) {
        super(doc);
    }

    public String getContentType() { return ElementUtil.getFixedAttrValue(this, "contentType"); }
    public String getPageEncoding() { return ElementUtil.getFixedAttrValue(this, "pageEncoding"); }
}
