/*
 * Shared helper for the MyFaces tests. It copies the example into a directory, parses one page
 * into a Document and looks up tags by qualified name, builds the attribute editors the host would
 * bind, writes edited tags back, and reaches private methods, fields and nested Swing components
 * by reflection. The constructor must run before any instance call, because tag, editor and
 * replace all read doc. Each lookup rescans the document, so a tag call made after replace sees
 * the new text.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.ExampleProject;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditorFactory;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.text.JTextComponent;

/** Test helper: a page of a fresh copy of the example, its tags by qualified name, and private parts of dialogs. */
final class Page {
    /**
     * The copied example project; tests use it to resolve files inside it and to reach its webApp.
     */
    final ExampleProject example;
    final Document doc;

    Page(Path dir, String uri) throws Exception {
        example = new ExampleProject(dir);
        // The page is parsed with the example's webApp, so its tags are read in that web
        // application's context.
        doc = DocumentFactory.createDocument(example.file(uri).toURI().toURL(), example.webApp);
    }

    TagElem tag(String qname) {
        // Walks the document's elements in order and returns on the first match, so when a page
        // holds two tags of one name the earlier one is always chosen.
        for (ElementIterator it = doc.getElementIterator(null, 0, null); it.hasNext();) {
            DocumentElement e = it.nextElement();
            if (e instanceof TagElem t && e.getType() == 3 && qname.equals(t.getQualifiedName()))
                return t;
        }
        // A missing tag fails the test with its name instead of returning null.
        throw new AssertionError("no " + qname);
    }

    /** The editor the host binds to attribute attr of the first qname tag. */
    DefaultAttrEditor editor(String qname, String attr) {
        TagElem t = tag(qname);
        // The attribute is looked up by name exactly as written, e.g. _menuItems; the cast fails
        // if the factory returns another kind of editor.
        return (DefaultAttrEditor) AttrEditorFactory.createAttrEditor(t, t.getTagDefinition().getAttribute(attr));
    }

    /** The text an attribute editor shows for its tag. */
    static String shown(DefaultAttrEditor editor) {
        // The value is set to null first, so the text read is what the editor displays without an
        // explicit value; the first editor component must be a text component, or the cast fails.
        editor.setValue(null);
        return ((JTextComponent) editor.getEditorComponents().get(0)).getText();
    }

    /** Puts a dialog's edited clone in place of the first qname tag, as the host does on elementChanged. */
    String replace(String qname, TagElem edited) {
        // Takes the range of the current first qname tag and replaces it with a fragment holding
        // the edited clone.
        doc.getModifier().replace(tag(qname).getRange(), new DocFragmentElem(edited));
        // Rescans instead of reusing the old element, so the text returned is that of the tag now
        // in that place.
        return tag(qname).getText();
    }

    static Object call(Object target, String name, Object... args) throws Exception {
        // Matches only by name and argument count among the target class's own declared methods,
        // so inherited methods are not found; among overloads with equal counts, whichever
        // getDeclaredMethods lists first wins, an order the JDK does not specify.
        for (Method m : target.getClass().getDeclaredMethods())
            if (m.getName().equals(name) && m.getParameterCount() == args.length)
                return open(m).invoke(target, args);
        throw new NoSuchMethodException(name);
    }

    static Object field(Object target, String name) throws Exception {
        // Only fields declared by the runtime class itself are found; a superclass field gives
        // NoSuchFieldException.
        return open(target.getClass().getDeclaredField(name)).get(target);
    }

    /** The first component below c of that type that passes test. */
    static <T> T find(Container c, Class<T> type, Predicate<T> test) {
        for (Component x : c.getComponents()) {
            // Depth-first in component order: a component that has the type and passes the test
            // wins; otherwise a container is searched inside, and this includes a component of the
            // right type that failed the test.
            T t = type.isInstance(x) && test.test(type.cast(x)) ? type.cast(x) : x instanceof Container k ? find(k, type, test) : null;
            if (t != null)
                return t;
        }
        // Returns null when nothing matches, so callers that use the result directly fail with a
        // NullPointerException.
        return null;
    }

    static <T extends AccessibleObject> T open(T member) {
        // Lifts the Java access check on the member and returns it so that calls can chain; this
        // can throw where module rules forbid access.
        member.setAccessible(true);
        return member;
    }
}
