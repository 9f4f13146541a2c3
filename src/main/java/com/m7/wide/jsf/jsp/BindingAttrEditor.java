package com.m7.wide.jsf.jsp;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.bind.BindDialog;
import com.m7.wide.jstudio.bind.BindDialogVarFilter;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;

/**
 * Editor for attributes which can hold Faces data binding expressions.
 */
public class BindingAttrEditor extends DefaultAttrEditor {
   /**
    * Construct attribute editor.
    * @param elem Element whose attribute to edit.
    * @param ta   TagAttribute.
    */
   public BindingAttrEditor(DocumentElement elem, TagAttribute ta) {
      super(elem, ta);
   }

   /** Has bind editor. */
   public boolean hasBindEditor() {
      return true;
   }
   
   /** Edit bind. */
   protected AttributeValue bindEdit() {
      // The dialog opens at the element's model offset. The filter restricts selection to
      // UIComponent subclasses. Cancel yields null, so the value is left as is.
      DocumentElement elem = getElement();
      BindDialogVarFilter filter = new BindingVarFilter(
         (JavaWebApp)elem.getDocument().getWebApp());
      BindDialog dlg = new BindDialog(elem.getDocument(), elem.getModelOffset(),
         0, filter);
      dlg.setElement(elem);
      dlg.setVariablesPanelDesc(JSFResourceUtil.getInstance().getMessage(
         ResourceKeys.actionBaseName(), "bindingAttrEditor.desc"));
      dlg.setAttributeValue(getValue(), elem);
      dlg.setVisible(true);
      if (dlg.isCancelled()) {
         return null;
      }
      return dlg.getAttributeValue();
   }

   /**
    * Variable filter, for user-defined components.
    */
   private static class BindingVarFilter extends FacesVariablesTreeFilter implements
      BindDialogVarFilter {
      /** Containing web app. */
      private JavaWebApp mWebApp;

      /**
       * Construct with web app.
       * @param webApp Containing web app.
       */
      public BindingVarFilter(JavaWebApp webApp) {
         mWebApp = webApp;
      }
      
      public int acceptValueRef(ValueReference valRef) {
         int result = super.acceptValueRef(valRef);
         // A value the base filter accepts with 1 is lowered to 2 when its type is scalar, a date
         // or enumerable. As the comment below notes, such values can be expanded but not
         // selected.
         if (result == 1) {
            // Disable selection for scalars but allow expansion and partial matches.
            // Do not allow selection of enumerable or date values.
            DataType dt = valRef.getType();
            if (!dt.mightHaveFields() || dt.isDate() || dt.isEnumerable()) {
               result = 2;
            }
         }
         return result;
      }

      /**
       * Only types that are subclasses of javax.faces.component.UIComponent within the web app can
       * be chosen.
       */
      public boolean isValidSelection(ValueReference valRef) {
         DataType dt = valRef.getType();
         return mWebApp.
            isSubClass(dt.getName(), "javax.faces.component.UIComponent");
      }

      /**
       * Gives 2 for every element, whatever it is.
       */
      public int acceptElement(DocumentElement element) {
         return 2;
      }
   }
}
