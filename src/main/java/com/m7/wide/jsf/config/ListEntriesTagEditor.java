/*
 * Tag editor for a list-entries element. Its _entries field is edited as the list of value child
 * tags, and every other field uses the default editor. A static helper reads those same value
 * children back as one comma-separated string.
 */
package com.m7.wide.jsf.config;

import com.m7.util.StringUtil;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.jstudio.tags.attredit.TagChildrenAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.TagPath;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;

import java.util.List;

/**
 * Tag editor supplying a List&lt; Components&gt; editor.
 */
public class ListEntriesTagEditor extends DefaultTagEditor {

  /**
   * Constructor.
   */
  public ListEntriesTagEditor(DocumentElement elem, TagEditInfo editInfo) {
    super(elem, editInfo);
  }

  /**
   * Creates a List&lt; Components&gt; editor, or falls back to the default implementation.
   * @param ta the relevant attribute
   */
  @Override
  protected AttrEditor createFieldEditor(TagAttribute ta) {
    // Only the _entries field gets the child-tag editor.
    if (ta.getName().equals(ENTRIES_FIELD_NAME)) {
      String description = JSFResourceUtil.getInstance().getMessage( 
                               ResourceKeys.configBaseName(), "listEntriesAttrEditor.description");
      // The editor manages value child tags through their "@" attribute, using the URL of this
      // element's tag library.
      return new TagChildrenAttrEditor(getElement(), ta, new TagPath("value"), 
                                       ElementUtil.getTagLib(getElement()).getUrl(), 
                                       new String [] { "@" }, description);
    }
    else
      return super.createFieldEditor(ta);
  }
  
  public static String getListEntriesComponentValues(TagElem listEntriesTag) {
    List<TagElem> childTags = ElementIteratorUtil.getTags("value", listEntriesTag, TagElem.class);
    // Each value tag supplies its "@" value, so values "1" and "2" give "1, 2".
    List<String> values = ElementUtil.getFixedAttrValues(childTags, "@");
    return StringUtil.listToStr(values, ", ");
  }
  
  

  /**
   * Name of the field that createFieldEditor replaces with the child-tag editor.
   */
  private static final String ENTRIES_FIELD_NAME = "_entries";
}
