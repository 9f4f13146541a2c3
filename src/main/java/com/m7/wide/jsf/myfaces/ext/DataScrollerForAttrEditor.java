/*
 * Attribute editor for a dataScroller's "for" attribute that offers the ids of the data tables and
 * data lists in the document. The suggestions come only from tags that lie before this element.
 * Navigation scans the whole document and opens the first DataTableElem or DataListElem whose id
 * matches.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.util.ObjectUtil;
import com.m7.wide.doceditor.marker.ElemMarker;
import com.m7.wide.jsf.jsp.html.DataTableElem;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagAttribute;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Overrides getEnumeration() to walk the doc looking for DataTableElem|DataListElem
 * and return the collection of ids.  Also implements navigateAttr() to open the
 * matching element.
 */
public class DataScrollerForAttrEditor extends DefaultAttrEditor {

   public DataScrollerForAttrEditor(DocumentElement elem, TagAttribute ta) {
         super(elem, ta);
      }
      
      /**
       * All specified elements up to our tag.
       */
      public Collection getEnumeration() {
         // Only tags that end before this element's model offset are scanned, so tables declared
         // later are not suggested.
         Collection enumeration = new ArrayList();
         DocumentElement elem = getElement();
         Range range = new Range(0, elem.getModelOffset());
         ElementIterator iter = elem.getDocument().getElementIterator(range,
               ElementIterator.TAGS_ONLY, null);
         while (iter.hasNext()) {
            DocumentElement iterElem = iter.nextElement();
            if (iterElem instanceof DataTableElem || iterElem instanceof DataListElem) {
               String id = ElementUtil.getFixedAttrValue(iterElem, "id");
               // Matching tags without a fixed id are skipped.
               if (id != null) enumeration.add(id);
            }
         }
         // When nothing matches, null is returned instead of an empty collection.
         if (enumeration.isEmpty()) enumeration = null;
         return enumeration;
      }   
      /**
       * Add the navigate method.
       */
      public boolean isNavigable() {
         return true;
      }
      public void navigateAttr() {
         DocumentElement elem = getElement();
         String id = ElementUtil.getFixedAttrValue(elem, getValue());
         // If no id is found, the default navigation runs instead.
         if (id == null) {
            // ERR: no id for "for" ref.
            super.navigateAttr();
            return;
         }
         // Unlike the enumeration, this search covers the whole document, so targets placed after
         // the scroller can still be opened.
         Range range = new Range(0, elem.getDocument().getLength());
         ElementIterator iter = elem.getDocument().getElementIterator(range,
               ElementIterator.TAGS_ONLY, null);
         while (iter.hasNext()) {
            DocumentElement iterElem = iter.nextElement();
            if (iterElem instanceof DataTableElem || iterElem instanceof DataListElem) {
               String theId = ElementUtil.getFixedAttrValue(iterElem, "id");
               if (ObjectUtil.equalObjects(id, theId)) {
                  // Only the first tag with a matching id is opened.
                  new ElemMarker(iterElem).open();
                  break;
               }
            }
         }
      }

}
