/*
 * Models the JSF select tags as one element type and answers what kind of select control a tag
 * renders as. Each query reads the tag definition's name and compares it with the tag-name
 * constants, so a tag's kind comes only from its name. Layout, size and child items are read from
 * the tag's own attributes and children.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.core.SelectItemElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.elemkit.SelectElem;

import java.util.Collections;
import java.util.List;

/** Represents the following select tags:
 * <li> selectOneListbox
 * <li> selectManyListbox
 * <li> selectManyMenu
 * <li> selectOneMenu
 * <li> selectOneRadio
 * <li> selectManyCheckbox
 */
public class FacesSelectElem extends FacesFormFieldElem implements SelectElem {

    // Attributes.
    public static final String SIZE_ATTR = "size";
    public static final String LAYOUT_ATTR = "layout";

    // Tags.
    public static final String SELECT_MANY_CHECK_BOX = "selectManyCheckbox";
    public static final String SELECT_MANY_LIST_BOX  = "selectManyListbox";
    public static final String SELECT_MANY_MENU      = "selectManyMenu";
    public static final String SELECT_ONE_LIST_BOX   = "selectOneListbox";
    public static final String SELECT_ONE_MENU       = "selectOneMenu";
    public static final String SELECT_ONE_RADIO      = "selectOneRadio";

    public FacesSelectElem(Document doc)
    {
        super(doc);
    }

    // SelectElem implementation

    public boolean isMenu()
    {
        String tagName = getTagDefinition().getName();
        return tagName.equals(SELECT_MANY_MENU) || tagName.equals(SELECT_ONE_MENU);
    }

    public boolean isList()
    {
        String tagName = getTagDefinition().getName();
        return tagName.equals(SELECT_MANY_LIST_BOX) || tagName.equals(SELECT_ONE_LIST_BOX);
    }

    /**
     * Only selectManyListbox counts as a multiple list; selectManyMenu answers true from isMenu
     * but false here.
     */
    public boolean isMultipleList()
    {
        String tagName = getTagDefinition().getName();
        return tagName.equals(SELECT_MANY_LIST_BOX);
    }

    public boolean isRadioButtons()
    {
        String tagName = getTagDefinition().getName();
        return tagName.equals(SELECT_ONE_RADIO);
    }

    public boolean isCheckBoxes()
    {
        String tagName = getTagDefinition().getName();
        return tagName.equals(SELECT_MANY_CHECK_BOX);
    }

    /**
     * Meant only for radio or checkbox tags. Any layout value other than "pageDirection",
     * including a missing attribute, counts as horizontal.
     */
    public boolean isHorizontal()
    {
        assert isRadioButtons() || isCheckBoxes();
        String layoutStr = ElementUtil.getFixedAttrValue(this, LAYOUT_ATTR);
        return "pageDirection".equals(layoutStr) ? false : true;
    }

    public List<SelectItemElem> getSelectItems()
    {
        // The selectItem children are looked up under whatever prefix the document declares for
        // the JSF core library. If the document declares no such prefix, no children can match, so
        // an empty list is returned.
        String prefix = DocumentUtil.getTagPrefixByUniqueId(getDocument(), "http://java.sun.com/jsf/core");
        if (prefix == null)
            return Collections.emptyList();

        return ElementIteratorUtil.getTags("selectItem", prefix, this, SelectItemElem.class);
    }

    public int getRenderingSize()
    {
        // Only list boxes read the size attribute, and they fall back to 1 when it is absent;
        // every other kind renders with size 1.
        if (isList()) {
            Integer iSize = ElementUtil.getFixedIntAttrValue(this, SIZE_ATTR);
            return iSize != null ? iSize.intValue() : 1;
        }
        return 1;
    }

}
