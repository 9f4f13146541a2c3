// Stand-in for the IDE's editor pane base: one titled pane of a multi-pane document editor.
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.Document;
import java.awt.BorderLayout;
import javax.swing.JPanel;

public class DocEditorPane extends JPanel {
    private final Document mDocument;

    public DocEditorPane(Document doc) {
        super(new BorderLayout());
        mDocument = doc;
    }

    public Document getDocument() {
        return mDocument;
    }

    public String getTitle() {
        return null;
    }
}
