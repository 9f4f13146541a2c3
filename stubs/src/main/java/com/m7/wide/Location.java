// Stand-in for the IDE's source location: a file URL plus an offset/length range in its text.
package com.m7.wide;

import java.net.URL;

public class Location {
    private final URL mUrl;
    private final int mOffset;
    private final int mLength;

    public Location(URL url) {
        this(url, 0, 0);
    }

    public Location(URL url, int offset, int length) {
        mUrl = url;
        mOffset = offset;
        mLength = length;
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

    public String toString() {
        return mUrl + "@" + mOffset + "+" + mLength;
    }
}
