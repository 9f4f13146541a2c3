// Stand-in for the IDE's style class attribute editor: choose a CSS class defined in the page's style blocks.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class StyleClassAttrEditor extends DefaultAttrEditor {
    private static final Pattern STYLE_BLOCK = Pattern.compile("(?is)<style[^>]*>(.*?)</style>");
    private static final Pattern RULE = Pattern.compile("([^{}]+)\\{");
    private static final Pattern CLASS = Pattern.compile("\\.(-?[_a-zA-Z][_a-zA-Z0-9-]*)");

    public StyleClassAttrEditor(DocumentElement elem, TagAttribute ta) {
        super(elem, ta);
    }

    /** Class name -> selector of the first rule defining it, from the document's style blocks. */
    public Map getStyleClasses() {
        Map<String, String> classes = new TreeMap<>();
        String text = getElement().getDocument().getText();
        if (text == null)
            return classes;
        Matcher block = STYLE_BLOCK.matcher(text);
        while (block.find()) {
            Matcher rule = RULE.matcher(block.group(1));
            while (rule.find()) {
                String selector = rule.group(1).trim();
                Matcher cls = CLASS.matcher(selector);
                while (cls.find())
                    classes.putIfAbsent(cls.group(1), selector);
            }
        }
        return classes;
    }

    public JComponent createEditorComponent() {
        final JComboBox<Object> combo = new JComboBox<>(getStyleClasses().keySet().toArray());
        combo.setEditable(true);
        combo.setSelectedItem(null);
        combo.addActionListener(e -> {
            if (!isUpdating()) {
                Object item = combo.getSelectedItem();
                String s = item == null ? "" : item.toString().trim();
                commitValue(s.length() == 0 ? null : new AttributeValue(s));
            }
        });
        return combo;
    }
}
