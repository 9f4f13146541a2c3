// Stand-in for the IDE's attribute text area: a multi-line editor component belonging to an attribute editor.
package com.m7.wide.jstudio.tags.attr;

import com.m7.wide.tagedit.AttrEditor;

import javax.swing.JTextArea;

public class AttrTextArea extends JTextArea {
    /** @param lineWrap wrap long lines at word boundaries */
    public AttrTextArea(AttrEditor attrEditor, boolean lineWrap) {
        setLineWrap(lineWrap);
        setWrapStyleWord(lineWrap);
        setRows(1);
        setColumns(20);
    }
}
