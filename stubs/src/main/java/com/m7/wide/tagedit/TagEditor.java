// Stand-in for the IDE's tag editor contract: edits one tag element, builds its insert panel and fragment.
package com.m7.wide.tagedit;

import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;

import javax.swing.JPanel;

public interface TagEditor {
    DocumentElement getElement();

    JPanel getInsertPanel(TagEditor parent);

    boolean showTagDialog(boolean insert);

    DocFragmentElem getInsertFragment();

    void elementChanged(TagElem elem, boolean replaceEntireTag);

    void addTagEditorListener(TagEditorListener listener);
}
