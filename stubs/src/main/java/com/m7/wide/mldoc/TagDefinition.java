// Stand-in for the IDE's tag definition: name, element/editor/view/mapper classes and attributes of one tag.
package com.m7.wide.mldoc;

import java.util.*;

public class TagDefinition {
    private final TagLibrary mLib;
    private final String mName;
    private String mDisplayName, mElementClass, mEditorClass, mViewClass, mMapperClass;
    private boolean mDirective;
    private final Map<String, TagAttribute> mAttrs = new LinkedHashMap<>();

    public TagDefinition(TagLibrary lib, String name) {
        mLib = lib;
        mName = name;
    }

    public void configure(String displayName, String elemClass, String editor, String view, String mapper,
                          boolean directive) {
        if (displayName != null) mDisplayName = displayName;
        if (elemClass != null) mElementClass = elemClass;
        if (editor != null) mEditorClass = editor;
        if (view != null) mViewClass = view;
        if (mapper != null) mMapperClass = mapper;
        mDirective |= directive;
    }

    public String getName() { return mName; }
    public String getDisplayName() { return mDisplayName != null ? mDisplayName : mName; }
    public boolean isDirective() { return mDirective; }
    public TagAttribute getAttribute(String name) { return name == null ? null : mAttrs.get(name); }
    public List<TagAttribute> getAttributes() { return new ArrayList<>(mAttrs.values()); }
    public String getElementClassName() { return mElementClass; }
    public String getEditorClassName() { return mEditorClass; }
    public String getViewClassName() { return mViewClass; }
    public String getMapperClassName() { return mMapperClass; }
    public TagLibrary getTagLibrary() { return mLib; }

    public void addAttribute(TagAttribute ta) {
        ta.setTagDefinition(this);
        mAttrs.put(ta.getName(), ta);
    }

    public String toString() { return mName; }
}
