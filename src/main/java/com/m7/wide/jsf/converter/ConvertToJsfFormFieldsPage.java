/*
 * A wizard page that lists a form's fields and works out, for each one, the attribute changes for
 * its JSF version. getConvertedAttributes returns a map from attribute name to a new value, with
 * null entries for attributes such as type and name. The value attribute is a binding built from
 * the form page's chosen bean reference and the property entered for the field; without a usable
 * reference it is the plain property text. Children of option tags are recorded in mSkipList,
 * which skipTag then reports.
 */
package com.m7.wide.jsf.converter;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.html.FacesFormElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.converter.ConvertController;
import com.m7.wide.jstudio.converter.ConvertFormFieldsPage;
import com.m7.wide.jstudio.converter.ConvertUtil;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.BindingUtil;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.ValueReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
* Presentation of fields that sould be converted to JSF version.
*/
public class ConvertToJsfFormFieldsPage extends ConvertFormFieldsPage {

   /**
    * Filled by getConvertedAttributes for option tags and read by skipTag.
    */
   List mSkipList = new ArrayList();
   
   public ConvertToJsfFormFieldsPage(TagElem formTag, ConvertController controller, int index) {
      super(formTag, controller, index);
      setTitle(JSFResourceUtil.getInstance().getMessage(ResourceKeys.converterBaseName(), 
                                                        "converter.jsf.title"));
      setDescription(JSFResourceUtil.getInstance().getMessage(ResourceKeys.converterBaseName(), 
                                                              "converter.jsf.form.properties.desc"));
   }
   
   public boolean skipTag(DocumentElement elem) {
      return mSkipList.contains(elem);
   }

   /**
   * Returns converted form tag ALWAYS.
   */
   private FacesFormElem getFacesFormTag() {
      // Depends on the controller's form page at the same index being a ConvertToJsfFormPage,
      // which ConvertToJsfController.createConvertFormPage supplies.
      ConvertToJsfFormPage page = (ConvertToJsfFormPage)getConvertController().getFormPage(getIndex());
      return page.getFacesFormTag();
   }
   
   public Map getConvertedAttributes(DocumentElement elem) {
      Map map = new HashMap();
      String tagName = ConvertUtil.getTagName(elem);
      // A negative index means the element is not a row in the model. In that case only the option
      // handling below applies.
      int index = mModel.getIndexOf(elem);
      if (index >= 0) {
         AttributeValue value = elem.getAttributeValue("type");
         String type = (value == null) ? "" : value.getString();
         // type is kept only for reset and submit. A missing type is read as "" and so is also
         // mapped to null.
         if (!"reset".equalsIgnoreCase(type) && !"submit".equalsIgnoreCase(type)) {
            map.put("type", null);
         }
         String property = mModel.getProperty(index);
         if ((property != null) && (property.length() > 0)) {
            AttributeValue av = null;
            if (getValueReference() != null) {
               // Combines the form bean's variable with the field's property. A binding element is
               // built only if the combined reference is valid, and it is created in the converted
               // form tag's document.
               ValueReference vr = new ValueReference(getValueReference().getVariable(), property);
               if (vr.isValid()) {
                  DocumentElement valRefElem = BindingUtil.createValRefElem(vr, getFacesFormTag().getDocument(), 
                                                                            getFacesFormTag());
                  assert valRefElem != null;
                  if (valRefElem != null) {
                     av = AttrValueUtil.newElemAttrValue(valRefElem);
                  }
               }
            }
            // Falls back to the raw property text when there is no bean reference, the reference
            // is invalid, or no binding element was made.
            if (av == null) {
               av = new AttributeValue(property);
            }
            map.put("value", av);
         }
         // The field's name becomes its id, and name is mapped to null.
         if (elem.getAttributeValue("name") != null) map.put("id", elem.getAttributeValue("name"));
         map.put("name", null);
         AttributeValue srcValue = elem.getAttributeValue("src");
         // For a button type with a src, the image location moves to image and src is mapped to
         // null.
         if ((srcValue != null) && ConvertUtil.isHtmlButton(type)) {
            map.put("image", srcValue);
            map.put("src", null);
         }
         if ("select".equalsIgnoreCase(tagName)) {
            AttributeValue sizeValue = elem.getAttributeValue("size");
            Integer fixedSize = ElementUtil.getFixedIntAttrValue(elem, sizeValue);
            int size = (fixedSize == null) ? 1 : fixedSize.intValue();
            // A size of 1 or less, including a missing one, is dropped. multiple is always
            // dropped, because getNewTagName already encodes both in the chosen tag name.
            if (size <= 1) map.put("size", null);
            map.put("multiple", null);
         }
      }
      if ("option".equalsIgnoreCase(tagName)) {
         AttributeValue valueValue = elem.getAttributeValue("value");
         if (valueValue != null) {
            map.put("itemValue", valueValue);
            map.put("value", null);
         }         
         // The option's body text becomes itemLabel, and its value attribute, when present,
         // becomes itemValue.
         String body = ElementUtil.getTagText((TagElem)elem);
         map.put("itemLabel", new AttributeValue(body));
         int n = elem.getChildrenCount();
         // The body children are added to the skip list so skipTag reports them. Calling this
         // again for the same option adds them again.
         for (int i = 0; i < n; ++i) {
            mSkipList.add(elem.getChild(i));
         }
      }
      return map;
   }
   
   protected JPanel createAdditionalContent() {
      return null;
   }

   protected String getTagsLabel() {
      return JSFResourceUtil.getInstance().getMessage(ResourceKeys.converterBaseName(), 
                                                      "converter.jsf.form.properties.tag");
   }
   
   protected String getAttributeLabel() {
      return JSFResourceUtil.getInstance().getMessage(ResourceKeys.converterBaseName(), 
                                                      "converter.jsf.form.properties.value");
   }
   
   protected String getAttributeName() {
      return "value";
   }
}
