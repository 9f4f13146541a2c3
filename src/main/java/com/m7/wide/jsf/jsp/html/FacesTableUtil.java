/*
 * Reads table-related attributes from a tag element as strings, so table elements can delegate
 * their accessors here. Every method reads one attribute through ElementUtil.getFixedAttrValue.
 * Only the two class-list methods post-process, by splitting on commas.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.util.StringUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

import java.util.Collections;
import java.util.List;

public class FacesTableUtil {

    public static List getColumnClasses(TagElem tag)
    {
        String columnClasses = ElementUtil.getFixedAttrValue(tag, "columnClasses");
        // Splits the attribute on commas. A null split result becomes an empty list, so callers
        // can iterate without a null check.
        List classes = StringUtil.strToList(columnClasses, ',', true);
        if (classes == null)
            classes = Collections.EMPTY_LIST;
        return classes;
    }

    public static List getRowClasses(TagElem tag)
    {
        String rowClasses = ElementUtil.getFixedAttrValue(tag, "rowClasses");
        // Same splitting and empty-list fallback as for column classes, applied to rowClasses.
        List classes = StringUtil.strToList(rowClasses, ',', true);
        if (classes == null)
            classes = Collections.EMPTY_LIST;
        return classes;
    }

    public static String getStyleClass(TagElem tag)
    {
        return ElementUtil.getFixedAttrValue(tag, "styleClass");
    }

    public static String getStyle(TagElem tag)
    {
        return ElementUtil.getFixedAttrValue(tag, "style");
    }

    public static String getHeaderClass(TagElem tag)
    {
        return ElementUtil.getFixedAttrValue(tag, "headerClass");
    }

    public static String getFooterClass(TagElem tag)
    {
        return ElementUtil.getFixedAttrValue(tag, "footerClass");
    }

    public static String getWidth(TagElem tag)
    {
        return ElementUtil.getFixedAttrValue(tag, "width");
    }

    public static String getBorder(TagElem tag)
    {
        return ElementUtil.getFixedAttrValue(tag, "border");
    }

    /**
     * These HTML pass-through attributes are looked up under their lowercase names, unlike the
     * camel-case JSF attributes above.
     */
    public static String getCellPadding(TagElem tag)
    {
        return ElementUtil.getFixedAttrValue(tag, "cellpadding");
    }

    public static String getCellSpacing(TagElem tag)
    {
        return ElementUtil.getFixedAttrValue(tag, "cellspacing");
    }

    public static String getBgColor(TagElem tag)
    {
        return ElementUtil.getFixedAttrValue(tag, "bgcolor");
    }
}
