// Stand-in for the IDE's style sheet tag editor: the tag's style sheet location lives in one path attribute.
package com.m7.wide.jstudio.tags.tagedit;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

public class StyleSheetTagEditor extends DefaultTagEditor {
    public StyleSheetTagEditor(DocumentElement elem, TagEditInfo editInfo) {
        super(elem, editInfo);
    }

    /** Name of the attribute holding the style sheet location. */
    protected String getPathAttrName() {
        return "href";
    }
}
