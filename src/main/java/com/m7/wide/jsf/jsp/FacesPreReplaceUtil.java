package com.m7.wide.jsf.jsp;

import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.jsf.jsp.core.VerbatimElem;
import com.m7.wide.jsf.jsp.html.PanelGroupElem;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.PreReplaceInfo;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adjusts a PreReplaceInfo before a fragment is inserted so that Faces tags stay well formed.
 * Every method changes pri in place and sets mIsModified when it changes something.
 */
public class FacesPreReplaceUtil {

    /**
     * Acts only on Faces tags and on fragments that are not clear fragments. For a panelGroup, the
     * range is pulled into its children. For any other tag that the range cuts across, the tag is
     * copied into the fragment and everything is wrapped in a new panelGroup.
     */
    public static void ensurePanelGroup(PreReplaceInfo pri, TagElem jsfChild) {
        if (!FacesJSPUtil.isFacesTag(jsfChild) || pri.mFragment.isClearFragment())
            return;

        if (jsfChild instanceof PanelGroupElem) {
            // just make sure that the replacement range is inside the
            // panelGroup children (vs. on the panelGroup itself)
            Range childrenRange = jsfChild.getChildrenRange();
            if (childrenRange == null || childrenRange.contains(pri.mRange))
                return;

            // put the range at the beginning or end of the children
            int insertionOffset;
            // Example: children at offset 40 with length 25. A range starting at or before the tag
            // moves to 40; a later one moves to 65. The new range is empty, so nothing is deleted.
            if (pri.mRange.mOffset <= jsfChild.getModelOffset())
                // put it at the beginning of the panelGroup children
                insertionOffset = childrenRange.mOffset;
            else
                // put it at the end of the panelGroup children
                insertionOffset = childrenRange.mOffset + childrenRange.mLength;

            // adjust the range
            pri.mRange = new Range(insertionOffset, 0);
            pri.mIsModified = true;
            return;
        }

        if (pri.mRange.contains(jsfChild.getRange())) {
            // the whole tag will be replaced, so no need to wrap it
            ensurePanelGroupFragment(pri);
            return;
        }

        // make sure that the replacement range is either inside the tag or
        // outside
        Range contentRange = jsfChild.getChildrenRange();
        // A null children range does not return here; it falls through to the wrapping below.
        if (contentRange != null && contentRange.contains(pri.mRange))
            // inside the tag content range, nothing needs to be done
            return;

        // otherwise, put a copy of the tag into the fragment, before or after
        // its contents, and wrap everything in a panelGroup
        int jsfChildOffset = jsfChild.getModelOffset();
        DocFragmentElem jsfChildClone = new DocFragmentElem(
                (TagElem) jsfChild.clone());
        // offsetMarkerRange is called for anything placed ahead of existing fragment content
        // (here, before a wrap, and in endVerbatim). Appending at the end skips it.
        if (pri.mRange.mOffset <= jsfChildOffset) {
            // offset before the beginning of the tag, so place the jsfChild
            // after the fragment
            pri.mFragment.appendChild(jsfChildClone);
        } else {
            // offset after the beginning of the tag, so place the jsfChild
            // before the fragment
            pri.mFragment.offsetMarkerRange(jsfChildClone);
            pri.mFragment.insertChildBefore(jsfChildClone,
                    pri.mFragment.getChild(0));
        }

        // create a panelGroup tag and wrap the contents of the new fragment
        // with it
        TagElem panelGroup = DocumentUtil.createTagByUniqueId(pri.mDocument,
                FacesTagLibHandler.HTML_TAGLIB_UID, "panelGroup");
        pri.mFragment.offsetMarkerRange(panelGroup);
        pri.mFragment.wrap(panelGroup);

        // The range becomes the original tag, so that tag is replaced by the panelGroup holding
        // its copy plus the inserted content.
        pri.mRange = jsfChild.getRange();
        pri.mIsModified = true;
    }

    public static void ensurePanelGroupChild(PreReplaceInfo pri,
            TagElem parentTag) {

        // if is a single tag, make sure that it's a panelGroup
        TagElem jsfChild = null;
        // Only direct TagElem children are counted; text and other elements are ignored. With two
        // or more tag children nothing is changed.
        List childrenTags = getTagChildren(parentTag);
        if (childrenTags.isEmpty()) {
            // no tag children, so make sure that it's a panelGroup fragment
            ensurePanelGroupFragment(pri);
        } else if (childrenTags.size() == 1) {
            // one tag children, so make sure that it's a panelGroup
            jsfChild = (TagElem) childrenTags.get(0);
            ensurePanelGroup(pri, jsfChild);
        }
    }

    public static void ensurePanelGroupFragment(PreReplaceInfo pri) {
        // count the tag children
        List childrenTags = getTagChildren(pri.mFragment);
        // Zero or one tag child needs no wrapper. A null panelGroup leaves the fragment as it is.
        if (childrenTags.size() > 1) {
            // more than one tag, so wrap them in a panelGroup
            TagElem panelGroup = DocumentUtil.createTagByUniqueId(
                    pri.mDocument, FacesTagLibHandler.HTML_TAGLIB_UID,
                    "panelGroup");
            if (panelGroup != null) {
                pri.mFragment.offsetMarkerRange(panelGroup);
                pri.mFragment.wrap(panelGroup);
                pri.mIsModified = true;
            }
        }
    }

    public static void ensureFacesReplace(PreReplaceInfo pri) {
        if (pri.mFragment.isClearFragment())
            return;

        VerbatimElem verbatim = (VerbatimElem) DocEditorUtil.getRangeTag(
                pri.mDocument, pri.mRange, VerbatimElem.class);
        // An insertion inside an existing verbatim's content is left as it is, because that
        // content is already inside a verbatim.
        if (verbatim != null) {
            Range contentRange = verbatim.getChildrenRange();
            if (contentRange != null && contentRange.contains(pri.mRange))
                return;
        }

        new FacesFragmentFixer(pri);
    }

    /*
     ** private methods ************************************************
     */

    private static List getTagChildren(DocumentElement parent) {
        List tags = new ArrayList();
        int n = parent.getChildrenCount();
        for (int i = 0; i < n; i++) {
            DocumentElement child = parent.getChild(i);
            if (child instanceof TagElem)
                tags.add(child);
        }
        return tags;
    }

    /*
     ** inner classes *****************************************************
     */

    private static class FacesFragmentFixer {

        /**
         * Wraps each run of consecutive non-Faces content in a core verbatim. mVerbatim is the
         * open verbatim, or null when none is open. mIsModified records whether this pass wrapped
         * anything.
         */
        private PreReplaceInfo mReplaceInfo;

        private VerbatimElem mVerbatim;

        private boolean mIsModified;

        public FacesFragmentFixer(PreReplaceInfo pri) {
            mReplaceInfo = pri;

            // group all non-Faces and non-directive elements in verbatims
            List elements = pri.mFragment.toList();
            // Elements are read by index from this list while appendInVerbatim moves them out of
            // the fragment.
            int n = elements.size();
            for (int i = 0; i < n; i++) {
                DocumentElement elem = (DocumentElement) elements.get(i);
                // Types 3 and 4 are split by isFacesTag and the directive check. Types 5, 6 and 8
                // always join the open verbatim; types 7, 9 and 10 always close it.
                switch (elem.getType()) {
                case 3:
                case 4:
                    // Faces tags and directives end the verbatim, other tags
                    // go into it
                    if (FacesJSPUtil.isFacesTag(elem)
                            || elem.getTagDefinition().isDirective())
                        endVerbatim();
                    else
                        appendInVerbatim(elem);
                    break;
                case 5:
                case 8:
                case 6:
                    appendInVerbatim(elem);
                    break;
                case 7:
                case 9:
                case 10:
                    endVerbatim();
                    break;
                default:
                    assert false;
                    endVerbatim();
                }
            }
            endVerbatim();

            // A merge is tried only after this pass wrapped something, and only for an empty
            // range, that is, a pure insertion.
            if (mIsModified && mReplaceInfo.mRange.isEmpty())
                checkVerbatimMerge();
        }

        /**
         * <p>
         * If the fragment is wrapped in a verbatim and there is a verbatim
         * near the replacement offset, drops the fragment verbatim and moves
         * the replacement so that its children are merged into the existing
         * verbatim.
         * </p>
         */
        private void checkVerbatimMerge() {
            TagElem tag = mReplaceInfo.mFragment.getFragmentTag();
            if (!(tag instanceof VerbatimElem))
                return;

            TagElem destVerbatim = DocumentUtil.findNearestTag(
                    mReplaceInfo.mDocument, mReplaceInfo.mRange.mOffset,
                    VerbatimElem.class);
            if (destVerbatim == null
                    || ElementUtil.getEndTag(destVerbatim) == null)
                // no destination verbatim or it is empty
                return;

            // set the range offset
            int destOffset = destVerbatim.getModelOffset();
            // Example: a verbatim at 100 with a begin tag of length 10 and a total length of 50.
            // Offset 120 becomes 150; offset 80 becomes 110.
            if (mReplaceInfo.mRange.mOffset > destOffset)
                // between the verbatim begin and end tag
                destOffset += destVerbatim.getTotalModelLength();
            else
                // before the verbatim begin tag
                destOffset += destVerbatim.getModelLength();

            // move the fragment children into a new fragment and exclude the
            // verbatim tag
            DocFragmentElem newFragment = new DocFragmentElem(
                    mReplaceInfo.mDocument);
            mReplaceInfo.mRange = new Range(destOffset, 0);
            DocModifierUtil.moveElemChildren(tag, newFragment, null);
            newFragment.setMarkerRange(mReplaceInfo.mFragment.getMarkerRange());
            // The dropped begin tag no longer precedes the children, so the marker moves back by
            // its length. For example, a 12-character tag moves offset 30 to 18.
            newFragment.getMarkerRange().mOffset -= tag.getModelLength();
            mReplaceInfo.mFragment = newFragment;
        }

        private void appendInVerbatim(DocumentElement elem) {
            // The first element of a run creates the verbatim and places it where that element
            // stood.
            if (mVerbatim == null) {
                mVerbatim = (VerbatimElem) DocumentUtil.createTagByUniqueId(
                        mReplaceInfo.mDocument, FacesTagLibHandler.CORE_TAGLIB_UID,
                        "verbatim");
                mReplaceInfo.mFragment.offsetMarkerRange(mVerbatim);
                mReplaceInfo.mFragment.insertChildBefore(mVerbatim, elem);
            }

            mReplaceInfo.mFragment.removeChild(elem);
            mVerbatim.appendChild(elem);

            mReplaceInfo.mIsModified = true;
            mIsModified = true;
        }

        private void endVerbatim() {
            if (mVerbatim == null)
                return;

            DocumentElement endVerbatim = DocumentUtil
                    .createEndTagElem(mVerbatim);
            DocumentElement sibling = mVerbatim.getNextSibling();
            // The marker range is shifted only when the end tag lands ahead of a following
            // sibling.
            if (sibling != null)
                mReplaceInfo.mFragment.offsetMarkerRange(endVerbatim);
            mReplaceInfo.mFragment.insertChildBefore(endVerbatim, sibling);
            mVerbatim = null;
        }
    }
}
