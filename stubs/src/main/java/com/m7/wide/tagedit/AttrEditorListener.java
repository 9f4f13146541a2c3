// Stand-in for the IDE's attribute editor listener: told when an edited value changes or gains focus.
package com.m7.wide.tagedit;

import javax.swing.event.ChangeEvent;

public interface AttrEditorListener {
    void attrChanged(ChangeEvent e);

    void attrFocusGained(AttrEditor editor);
}
