/*
 * Converts a JSP page to JSF. getNewTagName maps HTML tag names to JSF component names. The prefix
 * and tag-library methods decide whether a tag belongs to the html or the core library, and
 * convertProperties declares both libraries in the document. During copying, convertElement wraps
 * type-5 children of Faces tags in a verbatim tag. postTraverseAndCopy then handles only the first
 * non-external type-3 element, wrapping it in a view tag and adding a loadBundle tag when the
 * properties page asks for them. The mViewAdded flag makes that handling happen once per
 * controller. The remaining methods supply the JSF wizard pages and a page directive built from
 * the document's charset.
 */
package com.m7.wide.jsf.converter;

import com.m7.swing.wizard.WizardPage;
import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.jsf.jsp.core.VerbatimElem;
import com.m7.wide.jsp.JspDocument;
import com.m7.wide.jsp.PageDirectiveElem;
import com.m7.wide.jstudio.converter.ConvertController;
import com.m7.wide.jstudio.converter.ConvertPropertiesPage;
import com.m7.wide.jstudio.converter.ConvertWizard;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.RootElem;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.WebApp;

import java.net.URL;

/**
* Element/Attribute JSP to JSF converter.
*/
public class ConvertToJsfController extends ConvertController {

   /**
   * Indicates the first tag has already been handled (view and loadBundle insertion).
   */
   private boolean mViewAdded = false;
   
   /**
   * A constructor.
   * 
   * @param webApp Currently open web application.
   * @param wizard A parent wizard of this convertion.
   * @param locationUrl {@link URL} of the target JSP page.
   */
   public ConvertToJsfController(WebApp webApp, ConvertWizard wizard, URL locationUrl) {
      super(webApp, wizard, locationUrl);
   }
   
   /**
   * Converts JSP tag name to JSF component tag name (e.g. input->inputText).
   */
   public String getNewTagName(DocumentElement tag) {
      // Only the tag definition's name is used, so the result does not depend on the prefix
      // written in the page.
      String tagName = tag.getTagDefinition().getName();
      if ("input".equalsIgnoreCase(tagName)) {
         AttributeValue value = tag.getAttributeValue("type");
         // An input with no type counts as "text" and so becomes inputText, as does any type not
         // listed below. The types file and radio return null.
         String type = (value == null) ? "text" : value.getString();
         if ("button".equalsIgnoreCase(type)) return "commandButton"; 
         if ("checkbox".equalsIgnoreCase(type)) return "selectBooleanCheckbox";
         if ("file".equalsIgnoreCase(type)) return null;     
         if ("hidden".equalsIgnoreCase(type)) return "inputHidden";
         if ("image".equalsIgnoreCase(type)) return "commandButton";
         if ("password".equalsIgnoreCase(type)) return "inputSecret";
         if ("radio".equalsIgnoreCase(type)) return null;
         if ("reset".equalsIgnoreCase(type)) return "commandButton";
         if ("submit".equalsIgnoreCase(type)) return "commandButton";
         return "inputText";
      }
      else if ("option".equalsIgnoreCase(tagName)) return "selectItem";
      else if ("select".equalsIgnoreCase(tagName)) {
         AttributeValue sizeValue = tag.getAttributeValue("size");
         // A missing size, or one that is not a plain number, counts as 1.
         Integer fixedSize = ElementUtil.getFixedIntAttrValue(tag, sizeValue);
         int size = (fixedSize == null) ? 1 : fixedSize.intValue();
         AttributeValue multipleValue = tag.getAttributeValue("multiple");
         // Only a value whose toString is exactly "multiple" counts, so the comparison is
         // case-sensitive. For example, size="5" with multiple="multiple" gives selectManyListbox,
         // and no size with no multiple gives selectOneMenu.
         boolean isMultiple = (multipleValue == null) ? false : "multiple".equals(multipleValue.toString()); 
         if (size > 1) {
            if (isMultiple) return "selectManyListbox";
            else return "selectOneListbox";
         }
         else {
            if (isMultiple) return "selectManyMenu";
            else return "selectOneMenu";
         }
      }
      else if ("textarea".equalsIgnoreCase(tagName)) return "inputTextarea";
      else if ("a".equalsIgnoreCase(tagName)) return "outputLink";
      else if ("img".equalsIgnoreCase(tagName)) return "graphicImage";
      // Any other tag keeps its own name unchanged.
      return tagName;
   }
      
   /**
   * @return Prefix of JSF tag library.
   */
   public String getPrefix() {
      // Reuses a prefix the document already binds to the html library and falls back to "h" only
      // when there is none or it is empty.
      String prefix = DocumentUtil.getTagPrefixByUniqueId(getDocument(), "http://java.sun.com/jsf/html");
      if ((prefix == null) || (prefix.length() == 0)) prefix = "h";
      return prefix;
   }

   /**
   * @return Prefix of tag with specified name.
   */
   public String getPrefix(String tagName) {
      // selectItem is the only tag routed to the core library here. getTagLibUID(String) makes the
      // same split, so a tag's prefix and URI always come from the same library.
      if ("selectItem".equals(tagName)) return getCorePrefix();
      return getPrefix();
   }

   /**
   * @return Tag library UID for specified tag name.
   */
   public String getTagLibUID(String tagName) {
      if ("selectItem".equals(tagName)) return "http://java.sun.com/jsf/core";
      return getTagLibUID();
   }

   /**
   * @return JSF tag library UID.
   */
   public String getTagLibUID() {
      return "http://java.sun.com/jsf/html";
   }

   /**
   * @return Prefix of f:-tag library.
   */
   public String getCorePrefix() {
      String prefix = DocumentUtil.getTagPrefixByUniqueId(getDocument(), "http://java.sun.com/jsf/core");
      if ((prefix == null) || (prefix.length() == 0)) prefix = "f";
      return prefix;
   }
   
   protected void convertProperties() {
      // Uses the same prefix lookups as tag creation, so a declaration always matches the prefix
      // given to new tags.
      DocModifierUtil.insertTagLib(getDocument(), getPrefix(), getTagLibUID());
      DocModifierUtil.insertTagLib(getDocument(), getCorePrefix(), "http://java.sun.com/jsf/core");
   }
    
   /**
   * Wraps verbatim nodes inside Faces tags with an f:verbatim tag.
   */
   protected DocumentElement convertElement(DocumentElement parent, DocumentElement elem) {
      // The element is moved inside a new core verbatim tag, and a fragment holding that tag is
      // returned in its place. Every other element goes to the default conversion.
      if ((elem.getType() == 5) && FacesJSPUtil.isFacesTag(parent)) {
         VerbatimElem verbatim = (VerbatimElem)DocumentUtil.createTagByUniqueId(parent.getDocument(), 
                                                                                "http://java.sun.com/jsf/core", "verbatim");
         verbatim.appendChild(elem);
         return new DocFragmentElem(verbatim);
      }
      return super.convertElement(parent, elem);
   }

   private DocumentElement createWhiteElement() {
      // Creates a type-6 element whose text is the document's line separator. It is used to put
      // line breaks around inserted tags.
      DocumentElement lineSepElem = getDocument().createElement(6);
      lineSepElem.setText(DocumentUtil.getLineSeparator(getDocument()));
      return lineSepElem;
   }   
   
   /**
   * Wraps converted tree with <view> tag.
   */
   protected void postTraverseAndCopy(DocumentElement newElem) {
      // Once the flag is set, every later call returns at once, including the recursive calls
      // below, so the subtree is no longer walked.
      if (mViewAdded == true) return;
      if (newElem.isExternal() == false) {
         boolean hasTag = (newElem.getType() == 3);
         if (hasTag) {
            // The flag is set before the page options are read, so even with both options off, no
            // later element is considered.
            mViewAdded = true;
            ConvertToJsfPropertiesPage page = (ConvertToJsfPropertiesPage)getPropertiesPage();
            if (page.insertView()) {
               // An existing view tag with the core prefix leaves the tree unwrapped, so repeated
               // conversions do not nest views.
               TagElem tag = ElementIteratorUtil.getFirstTag(newElem.getDocument(), "view", getCorePrefix());
               if (tag == null) {
                  DocumentElement parent = newElem.getParent();
                  DocumentElement endTag = ElementUtil.getEndTag(newElem);
                  // The element and its separate end tag are detached first because the element is
                  // re-added inside the view. The view is appended to the parent followed by a
                  // line break. Inside the view, the element sits between two line breaks.
                  parent.removeChild(newElem);
                  if (endTag != null){
                     parent.removeChild(endTag);
                  }
                  TagElem view = DocumentUtil.createTagByUniqueId(getDocument(), "http://java.sun.com/jsf/core", "view");
                  parent.appendChild(new DocFragmentElem(view));
                  parent.appendChild(createWhiteElement());
                  view.appendChild(createWhiteElement());
                  view.appendChild(new DocFragmentElem(newElem)); 
                  view.appendChild(createWhiteElement());           
               }
            }
            if (page.insertLoadBundle()) {
               // The loadBundle tag is added only when none with the core prefix exists. Its var
               // is fixed to "bundle", and its basename comes from the properties page.
               TagElem tag = ElementIteratorUtil.getFirstTag(getDocument(), "loadBundle", getCorePrefix());
               if (tag == null) {
                  DocumentElement parent = newElem.getParent();
                  TagElem loadBundleTag = DocumentUtil.createTagByUniqueId(getDocument(), "http://java.sun.com/jsf/core", "loadBundle");
                  loadBundleTag.setAttributeValue("basename", new AttributeValue(page.getBundleBaseName()));
                  loadBundleTag.setAttributeValue("var", new AttributeValue("bundle"));
                  // Inserts the tag and a line break just before the element in whatever parent it
                  // has at this point.
                  parent.insertChildBefore(new DocFragmentElem(loadBundleTag), newElem);
                  parent.insertChildBefore(createWhiteElement(), newElem);
               }
            }
         }
      }
      // The count is read once, and the method recurses only into children that have children of
      // their own, so a childless element is never the one wrapped.
      int count = newElem.getChildrenCount();
      for (int i = 0; i < count; ++i) {
         DocumentElement child = newElem.getChild(i);
         if (child.getChildrenCount() > 0) {
            postTraverseAndCopy(child);
         }
      }
   }

   protected WizardPage createConvertFormPage(TagElem tag, int index) {
      return new ConvertToJsfFormPage(tag, this, index);
   }

   protected WizardPage createConvertFormFieldsPage(TagElem tag, int index) {
      return new ConvertToJsfFormFieldsPage(tag, this, index);
   }

   protected ConvertPropertiesPage createPropertiesPage() {
      return new ConvertToJsfPropertiesPage(this);
   }
   
   protected String getDocType() {
      return "text/jsp";
   }

   protected void insertPageDirective() {
      Document jspDoc = getDocument();      
      String charset = jspDoc.getCharsetName();
      // Nothing is inserted when the charset is null or the document is not a JspDocument.
      if ((charset != null) && (jspDoc instanceof JspDocument)) {
         PageDirectiveElem pde = (PageDirectiveElem)jspDoc.createTagElement(3, null, 
                                                                            "directive-page");
         pde.setAttributeValue("language", new AttributeValue("java", false));
         // For example, charset UTF-8 gives contentType "text/html; charset=UTF-8" and
         // pageEncoding "UTF-8".
         pde.setAttributeValue("contentType", new AttributeValue("text/html; charset=" + charset, false));
         pde.setAttributeValue("pageEncoding", new AttributeValue(charset, false));
         RootElem root = jspDoc.getRootElement();
         // Placed before the root's first child so the directive comes ahead of all page content.
         root.insertChildBefore(pde, root.getChild(0));
      }
   }
}
