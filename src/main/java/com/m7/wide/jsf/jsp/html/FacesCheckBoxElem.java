/*
 * Document element for the JSF selectBooleanCheckbox tag; it adds only the CheckBoxElem type to
 * the shared form field behaviour.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.elemkit.CheckBoxElem;

public class FacesCheckBoxElem extends FacesFormFieldElem
                               implements CheckBoxElem
{
    public static final String      TAG_NAME =
        "selectBooleanCheckbox";

    public FacesCheckBoxElem(Document document)
    {
        super(document);
    }
}
