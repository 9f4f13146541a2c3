/*
 * Offers the tag names of a tag library bound to the document as attribute choices.
 * getCodeAssistEnum collects each tag definition's name in the library's iteration order, and
 * getEnumeration returns those names sorted.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.util.CollectionUtil;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagLibrary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class HtmlTagValueAttrEditor extends DefaultAttrEditor
{

  public HtmlTagValueAttrEditor(DocumentElement elem, TagAttribute ta)
  {
    super(elem, ta);
  }

  public Collection getEnumeration() {
    return CollectionUtil.sort(getCodeAssistEnum());
  }

  public Collection getCodeAssistEnum() {
    TagLibrary taglib = DocumentUtil.getTagLibBinding(getElement().getDocument(),
                                                      (String)null)
                                    .getTagLibrary();
    Collection tags = taglib.getTagDefinitions();
    // Presized to the definition count because each definition adds exactly one name. Duplicate
    // names, if any, are kept.
    List result = new ArrayList(tags.size());
    for (Iterator iter = tags.iterator(); iter.hasNext();)
    {
      TagDefinition td = (TagDefinition)iter.next();
      result.add(td.getName());
    }
    return result;
  }

}
