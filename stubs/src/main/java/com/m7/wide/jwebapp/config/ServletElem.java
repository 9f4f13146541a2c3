// Stand-in for the IDE's web.xml servlet element (tag "servlet"): name and class read from its child tags.
package com.m7.wide.jwebapp.config;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

public class ServletElem extends TagElem {
    public ServletElem(Document doc) {
        super(doc);
    }

    public String getServletClass() {
        return trim(ElementUtil.getTagText("servlet-class", this));
    }

    static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
