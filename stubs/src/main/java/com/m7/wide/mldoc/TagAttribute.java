// Stand-in for the IDE's tag attribute definition: name, type, sub-type, editor class, pseudo flag.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.internal.Registry;

public class TagAttribute {
    private final String mName;
    private String mType, mSubType, mEditorClass;
    private boolean mPseudo;
    private TagDefinition mTagDef;

    public TagAttribute(String name) {
        mName = name;
    }

    public void configure(boolean pseudo, String type, String subType, String editor) {
        mPseudo |= pseudo;
        if (type != null) mType = type;
        if (subType != null) mSubType = subType;
        if (editor != null) mEditorClass = editor;
    }

    void setTagDefinition(TagDefinition td) { mTagDef = td; }

    public TagDefinition getTagDefinition() { return mTagDef; }
    public String getName() { return mName; }
    public String getSubType() { return mSubType; }
    public void setSubType(String subType) { mSubType = subType; }
    public String getType() { return mType; }
    public boolean isPseudo() { return mPseudo; }
    /** The attribute's own editor class, else the default editor of its sub-type, else null. */
    public String getEditorClassName() {
        return mEditorClass != null ? mEditorClass : Registry.get().getSubTypeEditor(mSubType);
    }

    public String toString() { return mName; }
}
