// Stand-in for the IDE's taglib binding: a prefix bound to a taglib in one document.
package com.m7.wide.mldoc;

public class TagLibBinding {
    private final String mPrefix;
    private final String mUri;
    private final TagLibrary mLib;

    public TagLibBinding(String prefix, String uri, TagLibrary lib) {
        mPrefix = prefix;
        mUri = uri;
        mLib = lib;
    }

    public String getPrefix() { return mPrefix; }
    public String getUri() { return mUri; }
    public TagLibrary getTagLibrary() { return mLib; }
}
