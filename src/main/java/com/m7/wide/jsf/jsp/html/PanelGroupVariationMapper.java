package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.myfaces.ext.PanelStackElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagVariationMapper;
import com.m7.wide.mleditor.ElemView;
import com.m7.wide.mleditor.SectionBlockView;

import java.util.Map;

/**
 * Maps <panelGroup> tags inside a panelStack to SectionBlockView's
 */
public class PanelGroupVariationMapper implements TagVariationMapper
{

    public PanelGroupVariationMapper()
    {
    }

    /**
     * Returns the SectionBlockView class name inside a panelStack,
     * "${none}" otherwise.
     */
    public String computeViewClassName( TagElem elem )
    {
        // if this is inside a panelStack, make it a section view.
        DocumentElement parent = elem.getParent();
        // Only a direct parent counts. A panelGroup that sits deeper inside a panelStack, under
        // some other element, gets no section view.
        if (parent instanceof PanelStackElem)
            return SectionBlockView.class.getName();

        // Returns a marker string here, while computeViewClass returns null for the same case.
        return "${none}";
    }
    
    /**
     * Uses the same parent test as computeViewClassName, so the class and its name always agree.
     */
    public Class computeViewClass( TagElem elem )
    {
        // if this is inside a panelStack, make it a section view.
        DocumentElement parent = elem.getParent();
        if (parent instanceof PanelStackElem)
            return SectionBlockView.class;
        
        return null;
    }

    public void initView(ElemView view)
    {
    }

    public String computeVariationName(String tagName, Map attributes)
    {
        return null;
    }
    
    public void initTag(TagElem elem)
    {
        
    }
}
