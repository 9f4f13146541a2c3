// Stand-in for the IDE's tag editor event: a tag change, optionally carrying the new markup as a fragment.
package com.m7.wide.tagedit;

import com.m7.wide.mldoc.DocFragmentElem;

import java.util.EventObject;

public class TagEditorEvent extends EventObject {
    private DocFragmentElem mDocFragment;

    public TagEditorEvent(Object source) {
        super(source);
    }

    public void setDocFragment(DocFragmentElem fragment) {
        mDocFragment = fragment;
    }

    public DocFragmentElem getDocFragment() {
        return mDocFragment;
    }
}
