// Stand-in for the IDE's web.xml parameter element (tag "context-param"): param-name and param-value child tags.
package com.m7.wide.jwebapp.config;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

public class ParamElem extends TagElem {
    public ParamElem(Document doc) {
        super(doc);
    }

    public String getParamName() {
        return ServletElem.trim(ElementUtil.getTagText("param-name", this));
    }

    public String getParamValue() {
        return ServletElem.trim(ElementUtil.getTagText("param-value", this));
    }

    public void setParamValue(String value) {
        ElementUtil.setTagText("param-value", this, value);
    }
}
