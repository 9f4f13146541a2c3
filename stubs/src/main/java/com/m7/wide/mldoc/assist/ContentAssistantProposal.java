// Stand-in for the IDE's completion proposal: text replacing a range, with display text and icon.
package com.m7.wide.mldoc.assist;

import java.net.URL;

public class ContentAssistantProposal {
    private final String mText;
    private final int mReplaceOffset;
    private final int mReplaceLength;
    private final int mCursorPosition;
    private final URL mIconUrl;
    private final String mDisplayString;
    private final String mAdditionalInfo;
    private final boolean mAutoInsertable;

    public ContentAssistantProposal(String text, int replaceOffset, int replaceLength, int cursorPosition,
                                    URL iconUrl, String displayString, String additionalInfo,
                                    boolean autoInsertable) {
        mText = text;
        mReplaceOffset = replaceOffset;
        mReplaceLength = replaceLength;
        mCursorPosition = cursorPosition;
        mIconUrl = iconUrl;
        mDisplayString = displayString;
        mAdditionalInfo = additionalInfo;
        mAutoInsertable = autoInsertable;
    }

    public String getText() {
        return mText;
    }

    public String getDisplayString() {
        return mDisplayString;
    }

    public String toString() {
        return mDisplayString;
    }
}
