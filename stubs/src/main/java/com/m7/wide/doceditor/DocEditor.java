// Stand-in for the IDE's document editor window content: a Swing panel over one document.
package com.m7.wide.doceditor;

import com.m7.wide.HostEditor;
import com.m7.wide.mldoc.Document;
import java.awt.BorderLayout;
import javax.swing.JPanel;

public class DocEditor extends JPanel {
    private final Document mDocument;
    private final HostEditor mHostEditor;
    private String mSavedText;

    public DocEditor(Document doc, HostEditor hostEditor) {
        super(new BorderLayout());
        mDocument = doc;
        mHostEditor = hostEditor;
        mSavedText = doc == null ? null : doc.getText();
    }

    public Document getDocument() {
        return mDocument;
    }

    /** True when the document's text differs from its text when opened or last saved. */
    public boolean isDirty() {
        return mDocument != null && !java.util.Objects.equals(mSavedText, mDocument.getText());
    }

    public void save() throws java.io.IOException {
        mDocument.save();
        mSavedText = mDocument.getText();
    }
}
