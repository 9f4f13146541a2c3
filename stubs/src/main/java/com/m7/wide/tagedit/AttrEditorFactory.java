// Stand-in for the IDE's attribute editor factory: the attribute's editor class, a check box for a boolean pseudo
// attribute, else DefaultAttrEditor.
package com.m7.wide.tagedit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.attredit.CheckBoxAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;

public class AttrEditorFactory {
    public static AttrEditor createAttrEditor(DocumentElement elem, TagAttribute ta) {
        String className = ta.getEditorClassName();
        if (className != null && className.length() > 0) {
            try {
                Class<?> c = TagEditorFactory.loadClass(className);
                return (AttrEditor) c.getConstructor(DocumentElement.class, TagAttribute.class)
                        .newInstance(elem, ta);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("cannot create attribute editor " + className, e);
            }
        }
        if (ta.isPseudo() && "boolean".equals(ta.getType()) && elem instanceof TagElem)
            return new CheckBoxAttrEditor(null, (TagElem) elem, ta);
        return new DefaultAttrEditor(elem, ta);
    }
}
