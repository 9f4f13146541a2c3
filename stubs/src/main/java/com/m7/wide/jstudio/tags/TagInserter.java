// Stand-in for the IDE's tag inserter: supplies a generic tag editor for tags without a registered one.
package com.m7.wide.jstudio.tags;

import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.tagedit.TagEditor;

public class TagInserter {
    /** A DefaultTagEditor over the tag's definition (or its present attributes when it has none). */
    public static TagEditor createDynaTagEditor(TagElem tag, boolean insert) {
        if (tag == null)
            return null;
        return new DefaultTagEditor(tag, new TagEditInfo());
    }
}
