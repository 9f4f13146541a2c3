// Stand-in for the IDE's tag editor listener: told when a tag editor modified its tag.
package com.m7.wide.tagedit;

public interface TagEditorListener {
    void tagModified(TagEditorEvent event);

    void attrEditorFocusGained(AttrEditor attrEditor);
}
