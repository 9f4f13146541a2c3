/*
 * The first wizard page for each form. It offers a checkbox that chooses whether the form is
 * converted, and an editor that picks a backing-bean value reference. The page creates a JSF html
 * form tag when constructed; that tag is the context for the bean editor and the document in which
 * ConvertToJsfFormFieldsPage builds bindings. getValueReference gives null while the checkbox is
 * cleared, which makes the fields page fall back to plain property text. The page is complete
 * unless conversion is chosen and no bean is picked yet.
 */
package com.m7.wide.jsf.converter;

import com.m7.swing.GridPanel;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.FacesVariablesTreeFilter;
import com.m7.wide.jsf.jsp.html.FacesFormElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.bind.BindDialogVarFilter;
import com.m7.wide.jstudio.converter.ConvertController;
import com.m7.wide.jstudio.converter.ConvertFormPage;
import com.m7.wide.jstudio.tags.attredit.BeanPropAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.AttrEditorListener;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;

/**
* Selection of the bean to convert corresponding form to.
*/
public class ConvertToJsfFormPage extends ConvertFormPage {

   /**
   * Converted form tag.
   */
   private FacesFormElem mFacesFormTag;
   /**
    * This field and mFormBeanEditor are assigned only in createContents. getValueReference,
    * convertTag and validatePage need that method to have run first.
    */
   private JCheckBox mConvertCheckbox;
   private BeanPropAttrEditor mFormBeanEditor;
   
   public ConvertToJsfFormPage(TagElem formTag, ConvertController controller, int index) {
      super(formTag, controller, index);
      setTitle(JSFResourceUtil.getInstance().getMessage(ResourceKeys.converterBaseName(), 
                                                        "converter.jsf.title"));
      setDescription(JSFResourceUtil.getInstance().getMessage(ResourceKeys.converterBaseName(), 
                                                              "converter.jsf.form.desc"));
      // Created in the constructor so the tag exists before createContents builds the bean editor
      // on it.
      mFacesFormTag = (FacesFormElem)DocumentUtil.createTagByUniqueId(formTag.getDocument(), 
                                                                      "http://java.sun.com/jsf/html", "form");
   }
   
   public FacesFormElem getFacesFormTag() {
      return mFacesFormTag;
   }
   
   public ValueReference getValueReference() {
      if (mConvertCheckbox.isSelected()) {
         return mFormBeanEditor.getValueRef();
      }
      return null;
   }
   
   public boolean convertTag(String tagName) {
      // Only a form tag, matched case-insensitively, is converted, and only while the checkbox is
      // selected.
      if ("form".equalsIgnoreCase(tagName)) return mConvertCheckbox.isSelected();
      return false;
   }
   
   public Map getConvertedAttributes(DocumentElement elem) {
      // Always returns a new empty map, so the form tag itself gets no attribute changes from this
      // page.
      return new HashMap();
   }

   private BeanPropAttrEditor createBeanEditor() {
      // The attribute named "_any" only gives the editor something to edit against the new form
      // tag.
      TagAttribute ta = new TagAttribute("_any");
      BeanPropAttrEditor beanEditor = new BeanPropAttrEditor(mFacesFormTag, ta);
      beanEditor.setFilter(new FormBeanFilter());
      beanEditor.setModalEditing(true);
      beanEditor.addAttrEditorListener(new AttrEditorListener() {
         // Every change to the chosen bean re-checks whether the page can be completed.
         public void attrChanged(ChangeEvent e) {
            validatePage();
         }
         public void attrFocusGained(AttrEditor editor) {
         }
      });
      return beanEditor;
   }

   private void validatePage() {
      // While incomplete, the current message is left as it is. Completing the page clears it.
      if (mConvertCheckbox.isSelected() && (mFormBeanEditor.getValueRef() == null)) {
         setPageComplete(false);
      }
      else {
         setMessage(null);
         setPageComplete(true);
      }
   }

   protected void createContents() {        
      setLayout(new BorderLayout());
      setBorder(EMPTY_BORDER);
      GridPanel panel = new GridPanel(3);
      mConvertCheckbox = new JCheckBox(JSFResourceUtil.getInstance().
                                       getMessage(ResourceKeys.converterBaseName(), 
                                                  "converter.jsf.form.name",
                                                  getFormTag().getText()));
      // The checkbox starts selected, so the page starts incomplete until a bean is chosen.
      mConvertCheckbox.setSelected(true);
      panel.add(mConvertCheckbox, 3);
      JLabel label = new JLabel(JSFResourceUtil.getInstance().
                                getMessage(ResourceKeys.converterBaseName(), 
                                           "converter.jsf.form.bean"));
      panel.add(label, 1, 20, 0);
      mFormBeanEditor = createBeanEditor();
      List comps = mFormBeanEditor.getEditorComponents();
      int count = comps.size();
      // The editor must supply exactly two components. The first is added with extra layout
      // settings, and the second takes the remaining grid cell.
      assert count == 2;
      JComponent comp = (JComponent)comps.get(0);
      panel.add(comp, 1, 0, 0, true, false);
      comp = (JComponent)comps.get(1);
      panel.add(comp);
      mConvertCheckbox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Clearing the checkbox disables the bean editor and makes the page complete without a
            // bean.
            mFormBeanEditor.setEnabled(mConvertCheckbox.isSelected());
            validatePage();
         }
      });
      add(panel, BorderLayout.NORTH);
   }

   public void entering() {
      super.entering();
      // Re-validates on each entry so the completion state matches the current checkbox and bean.
      validatePage();
   }
   
   private static class FormBeanFilter extends FacesVariablesTreeFilter
      implements BindDialogVarFilter {
      
      public FormBeanFilter() {}
      
      /**
       * A status of 1 from the parent filter becomes 2 when the type is enumerable or has no
       * display fields. All other statuses pass through unchanged.
       */
      public int acceptValueRef(ValueReference valRef) {
         int status = super.acceptValueRef(valRef);
         if (status == 1) {
            DataType dt = valRef.getType();
            if (dt.isEnumerable() || dt.getDisplayFields().isEmpty()) status = 2;
         }
         return status;
      }
      
      public boolean isValidSelection(ValueReference valRef) {
         // Any value reference is accepted as a final selection.
         return true;
      }
   }
}
