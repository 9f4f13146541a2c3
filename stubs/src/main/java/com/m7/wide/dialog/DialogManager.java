// Stand-in for the IDE's dialog manager: the "choose new type" dialog (a plain Swing input dialog; null when headless).
package com.m7.wide.dialog;

import com.m7.util.TypeInfo;
import com.m7.wide.webapp.WebApp;

import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

public class DialogManager {
    /** Asks for the fully qualified name of a new class; null when cancelled or headless. */
    public TypeInfo chooseNewType(WebApp webApp, Object superType, Object interfaces, Object packageName,
            Object title) {
        if (GraphicsEnvironment.isHeadless()) {
            return null;
        }
        String name = JOptionPane.showInputDialog(null, "Fully qualified class name:",
                title != null ? title.toString() : "New Java Class", JOptionPane.QUESTION_MESSAGE);
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        TypeInfo info = new TypeInfo(webApp, name.trim());
        if (superType != null) {
            info.setSuperClass(superType.toString());
        }
        return info;
    }
}
