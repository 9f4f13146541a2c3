// Stand-in for the IDE's validation message: text, severity and a place (URL, offset, length) in a file.
package com.m7.wide;

import java.net.URL;

public class FileMessage {
    public static final int ERROR = 0;
    public static final int WARNING = 1;
    public static final int INFO = 2;

    private final String mMessage;
    private final int mSeverity;
    private final URL mUrl;
    private final int mOffset;
    private final int mLength;

    public FileMessage(String message, int severity, URL url, int offset, int length) {
        mMessage = message;
        mSeverity = severity;
        mUrl = url;
        mOffset = offset;
        mLength = length;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getSeverity() {
        return mSeverity;
    }

    public URL getUrl() {
        return mUrl;
    }

    public int getOffset() {
        return mOffset;
    }

    public int getLength() {
        return mLength;
    }

    public Location getLocation() {
        return new Location(mUrl, mOffset, mLength);
    }

    public String toString() {
        String sev = mSeverity == ERROR ? "error" : mSeverity == WARNING ? "warning" : "info";
        return sev + ": " + mMessage + " (" + mUrl + "@" + mOffset + ")";
    }
}
