// Stand-in for the IDE's HTML image element: an img-like tag whose image URI is an attribute.
package com.m7.wide.mldoc.html;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

public class HtmlImageElem extends TagElem {
    public HtmlImageElem(Document doc) {
        super(doc);
    }

    public AttributeValue getImageUri() {
        return getAttributeValue("src");
    }
}
