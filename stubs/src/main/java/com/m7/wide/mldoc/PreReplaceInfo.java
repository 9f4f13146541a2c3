// Stand-in for the IDE's pre-replace info: a pending replacement that elements may adjust before it is applied.
package com.m7.wide.mldoc;

public class PreReplaceInfo {
    public DocFragmentElem mFragment;
    public Range mRange;
    public boolean mIsModified;
    public Document mDocument;

    public PreReplaceInfo(Document doc, Range range, DocFragmentElem fragment) {
        mDocument = doc;
        mRange = range;
        mFragment = fragment;
    }
}
