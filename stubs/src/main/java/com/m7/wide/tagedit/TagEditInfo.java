// Stand-in for the IDE's tag edit info: context handed to a tag editor (help id) and bind hints for attribute editors.
package com.m7.wide.tagedit;

public class TagEditInfo {
    private final String mHelpId;

    public TagEditInfo() {
        this(null);
    }

    public TagEditInfo(String helpId) {
        mHelpId = helpId;
    }

    public String getHelpId() {
        return mHelpId;
    }

    /** What a bind dialog of an attribute editor binds: a kind ("attribute") and an optional target ("valref"). */
    public static class BindInfo {
        private final String mKind;
        private final String mTarget;

        public BindInfo(String kind) {
            this(kind, null);
        }

        public BindInfo(String kind, String target) {
            mKind = kind;
            mTarget = target;
        }

        public String getKind() {
            return mKind;
        }
    }
}
