// Stand-in for the IDE's tag variation mapper contract: picks the design view (and variation) of a tag.
package com.m7.wide.mldoc;

import com.m7.wide.mleditor.ElemView;
import java.util.Map;

public interface TagVariationMapper {
    String computeViewClassName(TagElem elem);

    Class computeViewClass(TagElem elem);

    void initView(ElemView view);

    String computeVariationName(String tagName, Map attributes);

    void initTag(TagElem elem);
}
