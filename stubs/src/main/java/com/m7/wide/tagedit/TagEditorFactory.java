// Stand-in for the IDE's tag editor factory: builds the tag editor its tag definition names, else a DefaultTagEditor.
package com.m7.wide.tagedit;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;

public class TagEditorFactory {
    /** Returns null when the tag has no tag definition (unknown tag). */
    public static TagEditor createTagEditor(TagElem elem) {
        if (elem == null)
            return null;
        TagDefinition td = elem.getTagDefinition();
        if (td == null)
            return null;
        TagEditInfo info = new TagEditInfo();
        String className = td.getEditorClassName();
        if (className != null && className.length() > 0) {
            try {
                Class<?> c = loadClass(className);
                return (TagEditor) c.getConstructor(DocumentElement.class, TagEditInfo.class)
                        .newInstance(elem, info);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("cannot create tag editor " + className, e);
            }
        }
        return new DefaultTagEditor(elem, info);
    }

    static Class<?> loadClass(String className) throws ClassNotFoundException {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl != null) {
            try {
                return Class.forName(className, true, cl);
            } catch (ClassNotFoundException e) {
                // fall back to this class's loader
            }
        }
        return Class.forName(className, true, TagEditorFactory.class.getClassLoader());
    }
}
