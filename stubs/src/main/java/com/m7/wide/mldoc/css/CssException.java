// Stand-in for the IDE's CSS parse exception.
package com.m7.wide.mldoc.css;

public class CssException extends Exception {
    public CssException(String msg) {
        super(msg);
    }
}
