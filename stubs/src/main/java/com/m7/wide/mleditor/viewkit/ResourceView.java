// Stand-in for the IDE's resource view: shows a resource (bundle key) reference as text.
package com.m7.wide.mleditor.viewkit;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.elemkit.ResourceElem;
import com.m7.wide.mleditor.LineView;

public class ResourceView extends AtomicTextView {

    public ResourceView(DocumentElement elem, LineView parentView) {
        super(elem, parentView);
    }

    /** The resource reference shown; none by default. */
    protected ResourceElem getResourceElem() {
        return null;
    }

    /** The key of the resource reference, or null when there is none. */
    public String getText() {
        ResourceElem resource = getResourceElem();
        return resource == null ? null : resource.getResourceKey();
    }
}
