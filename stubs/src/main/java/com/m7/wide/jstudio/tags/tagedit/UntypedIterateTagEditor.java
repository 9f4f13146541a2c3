// Stand-in for the IDE's tag editor of iterating tags (tables, lists) whose item type is not declared.
package com.m7.wide.jstudio.tags.tagedit;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

public class UntypedIterateTagEditor extends DefaultTagEditor {
    public UntypedIterateTagEditor(DocumentElement elem, TagEditInfo editInfo) {
        super(elem, editInfo);
    }
}
