// Stand-in for the IDE's HTML link element (<link rel=.. type=.. href=..>).
package com.m7.wide.mldoc.html;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import java.net.URL;

public class LinkElem extends TagElem {
    public LinkElem(Document doc) {
        super(doc);
    }

    /** The href resolved against the page, or null. */
    public URL getLinkUrl() {
        String href = ElementUtil.getFixedUriAttrValue(this, "href");
        Document doc = getDocument();
        if (href == null || doc == null || doc.getWebApp() == null) return null;
        return doc.getWebApp().resolveUri(doc.getBaseUrl(), href);
    }

    public String getRelAttr() { return ElementUtil.getFixedAttrValue(this, "rel"); }
    public String getTypeAttr() { return ElementUtil.getFixedAttrValue(this, "type"); }
}
