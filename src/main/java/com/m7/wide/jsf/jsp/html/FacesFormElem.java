/*
 * Document element for the JSF form tag. TAG_NAME is also used to create a form when new fields
 * are wrapped in one.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.FormElem;

public class FacesFormElem extends TagElem
                           implements FormElem
{
    public static final String      TAG_NAME =
        "form";

    public FacesFormElem(Document document)
    {
        super(document);
    }
}
