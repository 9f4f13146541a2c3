/*
 * Joins, with no separator, the text of every child tag of one name under a parent tag.
 */
package com.m7.wide.jsf.config;

import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

import java.util.List;

public class FacesConfigUtil {

  public static String getCombinedTagText(String tagName, TagElem parentTag) {
    StringBuffer result = new StringBuffer();
    List<TagElem> tags = ElementIteratorUtil.getTags(tagName, parentTag, TagElem.class); 
    for (TagElem elem : tags)
      result.append(ElementUtil.getTagText(elem));
    // Two tags with the texts "ab" and "cd" give "abcd". When nothing was appended, the result is
    // null rather than an empty string.
    return result.length() != 0? result.toString() : null;
  }
}
