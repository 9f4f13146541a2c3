// Stand-in for the IDE's element message: a validation message placed on a document element.
package com.m7.wide.mldoc;

import com.m7.wide.FileMessage;

public class ElementMessage extends FileMessage {
    /** A warning shown like an error. */
    public static final int WANNABE_ERROR = 3;

    private final DocumentElement mElem;

    public ElementMessage(DocumentElement elem, String message, int severity) {
        super(message, severity, elem.getDocument() == null ? null : elem.getDocument().getDocumentUrl(),
                offset(elem), length(elem));
        mElem = elem;
    }

    private static int offset(DocumentElement e) {
        return e.getModelOffset();
    }

    private static int length(DocumentElement e) {
        return e.getModelLength();
    }

    public DocumentElement getElement() { return mElem; }
}
