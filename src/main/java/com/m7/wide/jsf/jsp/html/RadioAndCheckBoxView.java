/*
 * Renders a select tag's label followed by one LabelView per option that has label text, each
 * drawn with a radio or checkbox icon, placed in a row or stacked depending on the element's
 * horizontal flag. The option views are built lazily by getOptionViews and cached in mOptionViews.
 * The width, height and paint methods all read that cached list, so measurement and painting
 * agree. elementAttributesModified drops the cache so the next measurement rebuilds it from the
 * current select items.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.doceditor.ImageCache;
import com.m7.wide.jsf.jsp.core.SelectItemElem;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mleditor.LabelInlineView;
import com.m7.wide.mleditor.LabelView;
import com.m7.wide.mleditor.LineView;
import com.m7.wide.mleditor.resources.ResourceKeys;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays a <selectBooleanCheckbox>, <selectOneRadio> and
 * <selectManyCheckbox> tags.  We display the current label plus
 * one of the SelectItem's for each option.
 */
public class RadioAndCheckBoxView extends LabelInlineView
{

    public RadioAndCheckBoxView(DocumentElement elem, LineView parentView)
    {
        super(elem, parentView);
    }

    // list of views for each option
    private List<LabelView> mOptionViews;

    /**
     * Builds the list only while the cache is null; when the tag has no select items an empty list
     * is still cached, so later calls return it without rebuilding.
     */
    private List<LabelView> getOptionViews()
    {
        if (mOptionViews == null)
        {
            FacesSelectElem tag = (FacesSelectElem) getElement();
            mOptionViews = new ArrayList<LabelView>();
            List<SelectItemElem> options = tag.getSelectItems();
            if (!options.isEmpty())
            {
                // The radio icon is the default and only non-radio tags switch to the checkbox
                // icon; one Image is shared by every option view.
                String iconUri = RADIO_ICON;
                if (!tag.isRadioButtons())
                    iconUri = CHECK_BOX_ICON;
                
                Image icon = ImageCache.getImage(tag.getDocument(), iconUri,
                        ResourceKeys.baseClass());

                for (SelectItemElem sie : options)
                {
                    // Items whose label text resolves to null get no view, so the view count can
                    // be smaller than the item count, and the sizing code counts views, not items.
                    String label = AttrValueUtil.getAttrValueText(sie.getItemLabel(), sie);
                    if (label != null)
                    {
                        // Each option view is parented to this view's line parent, not to this
                        // view.
                        mOptionViews.add(new LabelView(getElement(), (LineView) getParent(),
                            label, icon));
                    }
                }
            }
        }
        return mOptionViews;
    }

    /** 
     * We always produce a line break. */
    public boolean isLineBreaker()
    {
        return true;
    }

    public String getLabelText()
    {
        FacesSelectElem tag = (FacesSelectElem) getElement();
        return tag.getLabel();
    }

    public int getInnerContentWidth()
    {
        // The label's width is widened by the options: in a row by the sum of option widths plus
        // H_SPACING for each gap, in a stack by the widest option. Example: options 40, 50 and 30
        // wide under a 60-wide label give max(60,120)+2*8=136 in a row, max(60,50)=60 stacked.
        int width = super.getInnerContentWidth();
        List<LabelView> optionViews = getOptionViews();
        if (!optionViews.isEmpty())
        {
            int maxWidth = 0;
            int sumWidth = 0;
            Graphics g = getRootView().getGraphics();
            for (LabelView view : optionViews)
            {
                int labelWidth = view.measureWidth(g);
                maxWidth = Math.max(labelWidth, maxWidth);
                sumWidth += labelWidth;
            }

            if (((FacesSelectElem) getElement()).isHorizontal())
                width = Math.max(width, sumWidth) +
                            (H_SPACING * (optionViews.size()-1));
            // FIXME REVIEW: need to add insets here???
            else
                width = Math.max(width, maxWidth);
        }
        return width;
    }

    //--------------------------------------------

    private static final String RADIO_ICON = "radio-plain-off.gif";
    private static final String CHECK_BOX_ICON = "checkbox-plain-off.gif";
    private static final int TOP_SPACING = 5;
    private static final int H_SPACING = 8;
    // amount of vertical space between option labels
    private static final int V_SPACING = 5;

    public int getInnerContentHeight()
    {
        // Adds TOP_SPACING and then the option rows, measuring only the first option on the basis
        // that all options share one height. Example: 3 options of height 14 add 5+14=19 in a row,
        // or 5+42+2*5=57 stacked.
        int height = super.getInnerContentHeight();
        List<LabelView> optionViews = getOptionViews();
        int count = optionViews.size();
        if (count != 0)
        {
            height += TOP_SPACING;
            // all options are same height as normal text elems
            LabelView view = optionViews.get(0);
            int optionLabelHeight = view.measureHeight(getRootView().getGraphics());

            if (((FacesSelectElem) getElement()).isHorizontal())
                height += optionLabelHeight;
            else
                height += (optionLabelHeight * count) +
                           (V_SPACING * (count-1));
        }
        return height;
    }

    public void paintInnerContent(Rectangle contentBox, Graphics g)
    {
        // first render the normal label
        super.paintInnerContent(contentBox, g);

        // render the options, side by side or one-per-line
        List<LabelView> optionViews = getOptionViews();
        if (optionViews.isEmpty()) 
            return;
        
        boolean isHorizontal = 
            ((FacesSelectElem) getElement()).isHorizontal();
        Rectangle optionLabelBox = new Rectangle(contentBox);
        // Options start below the label height plus TOP_SPACING, matching the space reserved by
        // getInnerContentHeight.
        optionLabelBox.y += (getLabelHeight() + TOP_SPACING);
        for (LabelView view : optionViews)
        {
            view.paint(optionLabelBox, g);
            if (isHorizontal)
            {
                // After each option the box moves past it by its width plus H_SPACING and shrinks
                // by the same amount; the stacked branch does the same with height and V_SPACING.
                int w = view.measureWidth(g) + H_SPACING;
                optionLabelBox.x += w;
                optionLabelBox.width -= w;
            }
            else
            {
                int h = view.measureHeight(g) + V_SPACING;
                optionLabelBox.y += h;
                optionLabelBox.height -= h;
            }
        }
    }

    public void elementAttributesModified()
    {
        // clear views for our options -- they will get rebuilt
        // next time they are needed
        super.elementAttributesModified();
        // The cache is cleared after the superclass update so the option views are rebuilt from
        // the changed attributes on their next use.
        mOptionViews = null;
    }

}
