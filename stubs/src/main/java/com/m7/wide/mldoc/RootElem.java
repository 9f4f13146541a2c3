// Stand-in for the IDE's document root element: holds the top-level elements of a document.
package com.m7.wide.mldoc;

public class RootElem extends DocumentElement {
    public RootElem(Document doc) {
        super(doc, 0);
    }
}
