package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.jsp.core.VerbatimElem;
import com.m7.wide.jsf.jsp.html.OutputTextElem;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

/**
 * TagElem for commandSortHeader
 */
public class CommandSortHeaderElem extends TagElem {
   
   public static final String TAG_NAME = "commandSortHeader";
   
   private static final String COLUMN_NAME = "columnName";
   
   public CommandSortHeaderElem(Document doc) {
      super(doc);
   }

   /**
    * Returns columnName attr value or null.
    */
   public String getColumnName() {
      return ElementUtil.getFixedAttrValue(this, COLUMN_NAME);
   }

   /**
    * Sets value of columnName attr. Null is ok.
    */
   public void setColumnName(String columnName) {
      // A null name passes a null value, not an AttributeValue wrapping null.
      setAttributeValue(COLUMN_NAME, 
         (columnName != null) ? new AttributeValue(columnName) : null);
   }
   
   /**
    * Get the label for this element.
    */
   public String getLabel() {
      // first look for JSF output text
      OutputTextElem ot = (OutputTextElem)ElementIteratorUtil.getFirstTag(
            OutputTextElem.class, this);
      // An outputText child wins: its value text is returned even when empty, and verbatim text is
      // not looked at.
      if (ot != null)
         return AttrValueUtil.getAttrValueText(ot.getValue(), ot);
      
      // just want the verbatim text w/in element
      TagElem verbatimTag = 
         ElementIteratorUtil.getFirstTag(VerbatimElem.class, 
                                         this);
      if (verbatimTag != null) {
         String label = ElementUtil.getTagText(verbatimTag);
         // Empty verbatim text falls through to the empty-string default, as does a tag with
         // neither child.
         if (label.length() != 0)
            return label;
      }
      return "";
   }
}
