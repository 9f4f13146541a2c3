/*
 * Maps JSF text, hidden and password input tags onto the edit field abstraction: a numeric field
 * type taken from the tag name, and a column count taken from the size attribute.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.elemkit.EditFieldElem;

public class FacesEditFieldElem extends FacesFormFieldElem
                            implements EditFieldElem
{
    public static final String TEXT_TAG_NAME =
        "inputText";

    public static final String HIDDEN_TAG_NAME =
        "inputHidden";

    public static final String PASSWORD_TAG_NAME =
        "inputSecret";

    public FacesEditFieldElem(Document document)
    {
        super(document);
    }

    // Field types: 1 = text, 2 = password, 3 = hidden
    public int getEditFieldType() {
        // The type is chosen only by tag name. Any other name falls back to 1, so an unknown tag
        // is reported as text; inputSecret gives 2.
        String tagName = getTagDefinition().getName();
        if (tagName.equals(TEXT_TAG_NAME)) {
            return 1;
        }
        else if (tagName.equals(HIDDEN_TAG_NAME)) {
            return 3;
        }
        else if (tagName.equals(PASSWORD_TAG_NAME)) {
            return 2;
        }
        return 1;
    }

    public AttributeValue getColumns() {
        // The width reported as columns is the tag's size attribute.
        return getAttributeValue("size");
    }

}
