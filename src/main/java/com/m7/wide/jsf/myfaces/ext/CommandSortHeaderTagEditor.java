/*
 * Tag editor for commandSortHeader that edits a "_label" pseudo-attribute by editing the value
 * attribute of a JSF html outputText child. When the editor builds field editors, this one name is
 * routed to a child-attribute editor and every other attribute falls through to the default
 * editor.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.jstudio.tags.attredit.TagChildAttrAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;

/**
 * Delegate editing to TagChildAttrAttrEditor, first child is outputText,
 * attribute is "value", used as editor for "_label" pseudo-attr.
 */
public class CommandSortHeaderTagEditor extends DefaultTagEditor {

   /**
    * Pseudo-attribute name that the tag definition must declare for the label editor to be
    * created.
    */
   private static final String LABEL_FIELD_NAME = "_label";
   
   public CommandSortHeaderTagEditor(DocumentElement elem, TagEditInfo editInfo) {
         super(elem, editInfo);
      }
      
      /**
       * Create AttrEditor objects.
       */
      protected AttrEditor createFieldEditor(TagAttribute ta) {
         // Only this exact name is redirected; any other attribute keeps the inherited editor.
         if (ta.getName().equals(LABEL_FIELD_NAME)) {
            TagElem tag = (TagElem)getElement();
            // Looks up the outputText child in the JSF html namespace by its value attribute, so
            // edits to the label land on the child's text.
            TagElem childTag = TagChildAttrAttrEditor.getChildTag(tag,
               "http://java.sun.com/jsf/html", "outputText", 
               "value", null);
            return new TagChildAttrAttrEditor(tag, ta, childTag, 
                  "value");
         }
         else {
            // Other attributes are edited on the commandSortHeader tag itself.
            return super.createFieldEditor(ta);
         }
      }

}
