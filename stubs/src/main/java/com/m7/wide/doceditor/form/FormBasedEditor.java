// Stand-in for the IDE's form-based editor: a multi-pane editor whose panes are forms over the document.
package com.m7.wide.doceditor.form;

import com.m7.wide.HostEditor;
import com.m7.wide.doceditor.MultiPaneEditor;
import com.m7.wide.mldoc.Document;

public class FormBasedEditor extends MultiPaneEditor {

    public FormBasedEditor(Document doc, HostEditor hostEditor) {
        super(doc, hostEditor);
    }
}
