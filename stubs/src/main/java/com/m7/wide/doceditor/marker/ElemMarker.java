// Stand-in for the IDE's element marker: marks a document element so it can be opened in its file.
package com.m7.wide.doceditor.marker;

import com.m7.wide.Location;
import com.m7.wide.Marker;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;

public class ElemMarker extends Marker {
    private final DocumentElement mElement;

    public ElemMarker(DocumentElement elem) {
        super("elem", elem == null || elem.getDocument() == null ? null : elem.getDocument().getWebApp());
        mElement = elem;
    }

    public DocumentElement getElement() {
        return mElement;
    }

    /** The element's start tag in its document's file. */
    public Location getLocation() {
        Document doc = mElement == null ? null : mElement.getDocument();
        if (doc == null || doc.getDocumentUrl() == null)
            return null;
        return new Location(doc.getDocumentUrl(), mElement.getModelOffset(), mElement.getModelLength());
    }

    public String toString() {
        Location l = getLocation();
        return "elem:" + (l == null ? String.valueOf(mElement) : l.toString());
    }
}
