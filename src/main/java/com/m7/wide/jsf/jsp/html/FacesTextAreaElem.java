/*
 * Models the inputTextarea tag, returning its cols and rows attribute values as given for the text
 * area interface.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.elemkit.TextAreaElem;

/** Represents inputTextarea tag.
 */
public class FacesTextAreaElem extends FacesFormFieldElem implements TextAreaElem
{
    public static final String TAG_NAME = "inputTextarea";

    public FacesTextAreaElem(Document doc)
    {
        super(doc);
    }

    // TextAreaElem implementation

    public AttributeValue getColumns()
    {
        return getAttributeValue("cols");
    }

    public AttributeValue getRows()
    {
        return getAttributeValue("rows");
    }
}
