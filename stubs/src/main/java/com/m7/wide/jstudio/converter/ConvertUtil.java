// Stand-in for the IDE's page-conversion helpers.
package com.m7.wide.jstudio.converter;

import com.m7.wide.mldoc.DocumentElement;

public class ConvertUtil {
    /** The tag name of a tag element, else null. */
    public static String getTagName(DocumentElement elem) {
        if (elem == null || elem.getType() != 3)
            return null;
        if (elem.getTagDefinition() != null)
            return elem.getTagDefinition().getName();
        return elem.getTagName();
    }

    /** Whether an HTML input type is a kind of button. */
    public static boolean isHtmlButton(String type) {
        return "button".equalsIgnoreCase(type) || "submit".equalsIgnoreCase(type)
            || "reset".equalsIgnoreCase(type) || "image".equalsIgnoreCase(type);
    }
}
