// Stand-in for the IDE's Java validation helpers: check that a class name names a class of the web app.
package com.m7.wide.jwebapp;

import com.m7.wide.FileMessage;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.WebApp;

import java.util.List;

public class JavaValidationUtil {
    /** Adds an error FileMessage (at the tag) when className is empty or no class of that name can be loaded. */
    public static boolean validateType(TagElem tag, String className, List errors) {
        WebApp webApp = tag.getDocument().getWebApp();
        String message = null;
        if (className == null || className.trim().isEmpty())
            message = "Missing class name";
        else if (webApp.loadClass(className.trim()) == null)
            message = "Unknown type: " + className.trim();
        if (message == null)
            return true;
        errors.add(new FileMessage(message, FileMessage.ERROR, tag.getDocument().getDocumentUrl(),
                tag.getModelOffset(), tag.getTotalModelLength()));
        return false;
    }
}
