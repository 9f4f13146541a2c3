// Stand-in for the IDE's editor helpers: find the tag around a range and replace ranges through the document's modifier.
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;

public class DocEditorUtil {

    /** The innermost tag of the given class whose range contains the range, or null. */
    public static TagElem getRangeTag(Document doc, Range range, Class tagClass) {
        if (doc == null || range == null)
            return null;
        DocumentElement elem = DocumentUtil.offsetToTag(doc, range.mOffset);
        while (elem != null) {
            if (elem instanceof TagElem && tagClass.isInstance(elem) && elem.getRange() != null
                    && elem.getRange().contains(range))
                return (TagElem) elem;
            elem = elem.getParent();
        }
        return null;
    }

    public static void replace(EditorPane pane, Range range, DocFragmentElem fragment) {
        replace(pane, range, fragment, true);
    }

    /** Replaces the range of the pane's document by the fragment (select: whether the editor selects it). */
    public static void replace(EditorPane pane, Range range, DocFragmentElem fragment, boolean select) {
        pane.getDocument().getModifier().replace(range, fragment);
    }

    public static void replace(EditorPane pane, Range range, String text) {
        pane.getDocument().getModifier().replace(range, text);
    }
}
