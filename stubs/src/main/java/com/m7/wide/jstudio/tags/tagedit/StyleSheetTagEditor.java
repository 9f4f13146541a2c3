// Stand-in for the IDE's style sheet tag editor: the tag's style sheet location lives in one path attribute, edited
// as a web-app URL with a browse button.
package com.m7.wide.jstudio.tags.tagedit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;

public class StyleSheetTagEditor extends DefaultTagEditor {
    public StyleSheetTagEditor(DocumentElement elem, TagEditInfo editInfo) {
        super(elem, editInfo);
    }

    /** Name of the attribute holding the style sheet location. */
    protected String getPathAttrName() {
        return "href";
    }

    protected AttrEditor createFieldEditor(TagAttribute ta) {
        if (!ta.getName().equals(getPathAttrName()))
            return super.createFieldEditor(ta);
        TagAttribute path = new TagAttribute(ta.getName());
        path.configure(false, "url", null, null);
        return new DefaultAttrEditor(getElement(), path);
    }
}
