/*
 * Element for the commandNavigation tag whose label is the text of its value attribute, so it can
 * act as a LabelElem. getLabel goes through getValue, which reads the attribute and turns it into
 * text in the context of this element.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jstudio.tags.treetagedit.LabelElem;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

/**
 * TagElem for commandNavigation.
 */
public class CommandNavigationElem extends TagElem implements LabelElem {

   /**
    * Both tag names are public constants, so either tag name can be mapped to this element.
    */
   public static final String TAG_NAME = "commandNavigation";
   public static final String TAG_NAME2 = "commandNavigation2";

   /**
    * Create tag with specified doc
    */
 public CommandNavigationElem(Document doc) {
	      super(doc);
	   }
	   
	   /**
	    * Returns the text of the value attr.
	    */
	   public String getValue() {
	      // The value is resolved to text with this element as context, not read as a raw string.
	      AttributeValue attrValue = getAttributeValue("value");
	      return AttrValueUtil.getAttrValueText(attrValue, this);
	   }
	   
	   public String getLabel() {
	      return getValue();
	   }
	}
