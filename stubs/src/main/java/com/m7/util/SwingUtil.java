// Stand-in for the IDE's Swing helpers: HTML panes, multi-line labels, compact buttons, tree expansion.
package com.m7.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

public class SwingUtil {

    public static JTextPane createHtmlPane() {
        JTextPane pane = new JTextPane();
        pane.setContentType("text/html");
        pane.setEditable(false);
        pane.setOpaque(false);
        return pane;
    }

    public static void setlHtmlPaneContent(JTextPane pane, String html) {
        pane.setText(html);
        pane.setCaretPosition(0);
    }

    public static JTextArea createMultiLineLabel(String text) {
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        area.setFocusable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setOpaque(false);
        area.setFont(UIManager.getFont("Label.font"));
        area.setBorder(null);
        return area;
    }

    public static JButton createCompactButton(Icon icon, int margin) {
        JButton button = new JButton(icon);
        button.setMargin(new Insets(margin, margin, margin, margin));
        button.setFocusable(false);
        return button;
    }

    /** The window of comp, else the top-most container above it (the component itself when it has no parent). */
    public static Container getRootParent(Component comp) {
        Component c = comp;
        while (c.getParent() != null && !(c instanceof java.awt.Window))
            c = c.getParent();
        return c instanceof Container ? (Container) c : null;
    }

    /** Expands the tree's rows down to the given depth below the root. */
    public static void expandTreeNodes(JTree tree, int depth) {
        for (int row = 0; row < tree.getRowCount(); row++) {
            TreePath path = tree.getPathForRow(row);
            int level = path.getPathCount() - (tree.isRootVisible() ? 1 : 2);
            if (level < depth)
                tree.expandRow(row);
        }
    }
}
