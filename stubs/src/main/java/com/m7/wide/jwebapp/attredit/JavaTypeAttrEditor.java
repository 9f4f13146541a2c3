// Stand-in for the IDE's Java type attribute editor: a class name typed in or chosen in a dialog.
package com.m7.wide.jwebapp.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class JavaTypeAttrEditor extends DefaultAttrEditor {
    public JavaTypeAttrEditor(DocumentElement elem, TagAttribute ta) {
        super(elem, ta);
    }

    public boolean hasCustomEditor() {
        return true;
    }

    /** Asks for a fully qualified class name; null on cancel or headless. */
    public AttributeValue customEdit() {
        if (GraphicsEnvironment.isHeadless())
            return null;
        AttributeValue current = getValue();
        Object s = JOptionPane.showInputDialog(getEditorComponent(), "Class name:", getAttribute().getName(),
                JOptionPane.PLAIN_MESSAGE, null, null, current == null ? "" : current.getString());
        if (s == null || s.toString().trim().length() == 0)
            return null;
        return new AttributeValue(s.toString().trim());
    }
}
