// Stand-in for the IDE's outline node: one element (or a titled group) in a document outline tree.
package com.m7.wide.docoutline;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import java.util.ArrayList;
import java.util.List;

public class OutlineNode {
    private final OutlineMetaData.NodeInfo mInfo;
    private final DocumentElement mElement;
    private final String mGroupTitle;
    private final List<OutlineNode> mChildren = new ArrayList<>();

    /** A node for an element described by info. */
    public OutlineNode(OutlineMetaData.NodeInfo info, DocumentElement element) {
        mInfo = info;
        mElement = element;
        mGroupTitle = null;
    }

    /** A group node holding the elements of one outline entry. */
    public OutlineNode(OutlineMetaData.NodeInfo info, String groupTitle) {
        mInfo = info;
        mElement = null;
        mGroupTitle = groupTitle;
    }

    public DocumentElement getElement() {
        return mElement;
    }

    public OutlineMetaData.NodeInfo getNodeInfo() {
        return mInfo;
    }

    public boolean isGroup() {
        return mElement == null;
    }

    public List<OutlineNode> getChildren() {
        return mChildren;
    }

    /** Default text: a group's title, else the first non-empty detail value, else empty. */
    public String toString() {
        if (mElement == null)
            return mGroupTitle;
        if (mInfo != null && mElement instanceof TagElem) {
            for (String attr : mInfo.getDetails()) {
                String v = ElementUtil.getFixedAttrValue((TagElem) mElement, attr);
                if (v != null && v.trim().length() > 0)
                    return v.trim();
            }
        }
        return mInfo != null ? "" : String.valueOf(mElement);
    }
}
