/*
 * Models the graphicImage tag as an image element, finding the image location in its url, value or
 * binding attribute.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.html.HtmlImageElem;

/** Represents graphicImage element.
 */
public class GraphicImageElem
    extends HtmlImageElem {

    public static final String URL_ATTR = "url";
    private static final String VALUE_ATTR = "value";
    private static final String BINDING_ATTR = "binding";

    public static final String TAG_NAME = "graphicImage";

    public GraphicImageElem(Document doc)
    {
        super(doc);
    }

    public AttributeValue getImageUri()
    {
        // The first attribute present wins, in the order url, value, binding. If none of them is
        // set, null is returned.
        AttributeValue av = getAttributeValue(URL_ATTR);
        if (av == null)
        {
            av = getAttributeValue(VALUE_ATTR);
            if (av == null)
            {
                av = getAttributeValue(BINDING_ATTR);
            }
        }
        return av;
    }
}
