// Stand-in for the IDE's resource view: shows the bundle text of a resource (bundle key) reference.
package com.m7.wide.mleditor.viewkit;

import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.elemkit.ResourceElem;
import com.m7.wide.mleditor.LineView;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceView extends AtomicTextView {

    public ResourceView(DocumentElement elem, LineView parentView) {
        super(elem, parentView);
    }

    /** The resource reference shown; none by default. */
    protected ResourceElem getResourceElem() {
        return null;
    }

    /** The bundle's text for the key (bundle loaded from the web app's classes), else the key; null without a reference. */
    public String getText() {
        ResourceElem resource = getResourceElem();
        if (resource == null)
            return null;
        String key = resource.getResourceKey();
        String base = resource.getBundleBaseName();
        if (key == null || base == null || getElement().getDocument() == null
                || !(getElement().getDocument().getWebApp() instanceof JavaWebApp app))
            return key;
        try {
            return ResourceBundle.getBundle(base, java.util.Locale.getDefault(), app.getClassLoader()).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
