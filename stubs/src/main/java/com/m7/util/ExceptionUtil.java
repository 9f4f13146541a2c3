// Stand-in for the IDE's exception helpers: a displayable message for an exception.
package com.m7.util;

public class ExceptionUtil {

    public static String getExceptionMessage(Throwable ex) {
        if (ex == null)
            return null;
        String msg = ex.getMessage();
        if (msg == null && ex.getCause() != null)
            msg = ex.getCause().getMessage();
        return msg != null ? msg : ex.getClass().getName();
    }
}
