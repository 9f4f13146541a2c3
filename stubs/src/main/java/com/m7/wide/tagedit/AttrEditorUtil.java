// Stand-in for the IDE's attribute editor helpers: lays out an editor's components.
package com.m7.wide.tagedit;

import java.awt.Container;

import javax.swing.JComponent;

public class AttrEditorUtil {
    /** Adds every editor component of the editor to the container; returns how many were added. */
    public static int addEditorComponents(AttrEditor editor, Container container) {
        int count = 0;
        for (JComponent comp : editor.getEditorComponents()) {
            container.add(comp);
            count++;
        }
        return count;
    }
}
