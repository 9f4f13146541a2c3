// Stand-in for the IDE's design-view factory: creates a tag's view from its registration data (the tag's variation
// mapper, else its view class, else a default block view), constructed as (element, parent view).
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagVariationMapper;
import java.lang.reflect.Constructor;

public class ViewFactory {

    public static ElemView createView(DocumentElement elem, ElemView parentView) {
        TagDefinition td = elem instanceof TagElem ? ((TagElem) elem).getTagDefinition() : null;
        String className = null;
        try {
            if (td != null && (className = td.getMapperClassName()) != null) {
                TagVariationMapper mapper = (TagVariationMapper) loadClass(className).getConstructor().newInstance();
                Class<?> viewClass = mapper.computeViewClass((TagElem) elem);
                if (viewClass != null) {
                    ElemView view = construct(viewClass, elem, parentView);
                    mapper.initView(view);
                    return view;
                }
            }
            if (td != null && (className = td.getViewClassName()) != null)
                return construct(loadClass(className), elem, parentView);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot create view " + className + " for " + elem, e);
        }
        return new DefaultBlockView(elem, parentView instanceof BlockView ? (BlockView) parentView : null);
    }

    private static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className, true, ViewFactory.class.getClassLoader());
    }

    /** Calls the view's (element, parent view) constructor that takes these arguments. */
    private static ElemView construct(Class<?> viewClass, DocumentElement elem, ElemView parentView)
            throws ReflectiveOperationException {
        for (Constructor<?> c : viewClass.getConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 2 && p[0].isInstance(elem) && ElemView.class.isAssignableFrom(p[1])
                    && (parentView == null || p[1].isInstance(parentView)))
                return (ElemView) c.newInstance(elem, parentView);
        }
        throw new NoSuchMethodException(viewClass.getName() + "(" + elem.getClass().getName() + ", "
                + (parentView == null ? "view" : parentView.getClass().getName()) + ")");
    }

    /** The view of a tag that names none: its source, as markup. */
    public static class DefaultBlockView extends MarkupBlockView {
        public DefaultBlockView(DocumentElement elem, BlockView parentView) {
            super(elem, parentView);
        }

        protected void generateMarkup() {
            appendElementMarkup(getElement());
        }
    }
}
