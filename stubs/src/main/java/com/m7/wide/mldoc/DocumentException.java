// Stand-in for the IDE's document exception: a document cannot be read or created.
package com.m7.wide.mldoc;

public class DocumentException extends Exception {
    public DocumentException(String msg) {
        super(msg);
    }

    public DocumentException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
