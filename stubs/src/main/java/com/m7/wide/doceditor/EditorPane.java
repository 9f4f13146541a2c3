// Stand-in for the IDE's design-view editor pane: the document, its selection, and the place views change it through.
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.Range;

public class EditorPane {
    private final Document mDocument;
    private Range mSelection = new Range(0, 0);

    public EditorPane(Document doc) {
        mDocument = doc;
    }

    public Document getDocument() {
        return mDocument;
    }

    /** The selected range (an empty range at the caret when nothing is selected). */
    public Range getSelectionRange() {
        return new Range(mSelection);
    }

    public void setSelectionRange(Range range) {
        mSelection = range == null ? new Range(0, 0) : new Range(range);
    }
}
