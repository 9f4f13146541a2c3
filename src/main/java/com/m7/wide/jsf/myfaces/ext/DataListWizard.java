/*
 * Wizard that builds the contents of a dataList tag before it is inserted. It reuses the
 * enumeration and variable wizard with a single DataListGenerator and puts a details page first,
 * where the layout attribute is chosen. When the fragment is requested, the chosen layout is
 * written to the shared element. The generator then fills the same element with the enumeration
 * expression, the iteration variable and one child per chosen field, and wraps it in a fragment.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.swing.wizard.WizardPage;
import com.m7.util.SpringTableHelper;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.bind.wizards.EnumVarWizard;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.BindingUtil;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.mldoc.generator.EnumVarGenerator;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.AttrEditorFactory;
import com.m7.wide.tagedit.AttrEditorUtil;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * Wizard for inserting a dataList. Adds a details page to choose the
 * layout of the generated tag.
 */
class DataListWizard extends EnumVarWizard {
   /**
    * The same element is passed to the generator, so attributes set here end up in the generated
    * fragment.
    */
   private DataListElem mElement; // model
   private DetailsPage mPage;
   /** ctor */
   public DataListWizard(DataListElem elem, String helpId) {
      // The generator list holds only one generator, and it is built for this element; the
      // element's model offset serves as the insertion point.
      super(getDataListGenerators(elem),
            elem.getDocument(), null, elem.getModelOffset(), false);
      mElement = elem;
      setHelpId(helpId);
      // Pages are added here, after the fields are set, because the details page needs mElement.
      initContents();
   }
   /** Wizard layout */
   protected void initContents() {
      super.initContents();
      setWindowTitle(JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "dataListWizard.title"));
      mPage = new DetailsPage(mElement); 
      // Index 0 makes the layout choice the first page shown.
      addPage(mPage, 0);
   }
   public Dimension getPreferredPageDimension() {
      return new Dimension(380, 240);
   }
   /** Sets the chosen layout, then generates the fragment. */
   public DocFragmentElem getFragment() {
      // The layout must be set before the superclass generates the fragment, because the fragment
      // wraps this element.
      mElement.setAttributeValue(DataListElem.LAYOUT_ATTR,
            mPage.getLayoutAttr());
      return super.getFragment();
   }
   static List getDataListGenerators(DataListElem elem) {
      List results = new ArrayList();
      results.add(new DataListGenerator(elem));
      return results;
   }
   /** Layout of the Wizard Page. */
   static class DetailsPage extends WizardPage {
      /**
       * The details page edits the layout attribute of this element.
       */
      DataListElem mElement; 
      private AttrEditor mAttrEditor;
      protected DetailsPage(DataListElem elem) {
         super("DetailsPage");
         mElement = elem;
         setTitle(JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "dataListWizard.detail.title"));
         setDescription(JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "dataListWizard.detail.description"));
         // The page starts complete, so the wizard can go on without the user touching the layout.
         setPageComplete(true);
      }
      /** Creates layout within wizard's space. */
      protected void createContents() {
         setLayout(new BorderLayout());
         setBorder(EMPTY_BORDER);
         SpringLayout layout = new SpringLayout();
         JPanel panel = new JPanel(layout);
         SpringTableHelper tableHelper = new SpringTableHelper(panel);
         // Build editor for the layout attr
         mAttrEditor = AttrEditorFactory.createAttrEditor(mElement,
               mElement.getTagDefinition().getAttribute(
                  DataListElem.LAYOUT_ATTR));
         // Modal editing is turned on for the layout editor, and its initial value is "simple".
         mAttrEditor.setModalEditing(true);
         mAttrEditor.setValue(new AttributeValue("simple"));
         // Layout
         panel.add(new JLabel(JSFResourceUtil.getInstance().getMessage(ResourceKeys.myfacesBaseName(), "taglib.dataList.layout") + ":"));
         // The count covers the editor's components plus the label added just before them, so the
         // whole row is laid out together.
         int countComponents = AttrEditorUtil.addEditorComponents(mAttrEditor,
               panel) + 1;
         tableHelper.addRow(countComponents);
         tableHelper.layout(0, 0, 10, 10);
         add(panel, BorderLayout.NORTH);
      }
      /**
       * mAttrEditor is only assigned in createContents, so this must be called after the page
       * contents are built.
       */
      public AttributeValue getLayoutAttr() {
         return mAttrEditor.getValue();
      }
   }
   /**
    * Generator that fills a dataList tag with the enumeration,
    * the iteration variable and the selected fields.
    */
   static class DataListGenerator  extends EnumVarGenerator {
      private DataListElem mElement;
      protected DataListGenerator(DataListElem elem) {
         super(elem.getDocument(), "Data List Generator");
         mElement = elem;
      }
      
      /**
       * Builds the fragment from the wizard's choices; the element is created from the MyFaces
       * taglib only when none was supplied.
       */
      public DocFragmentElem getFragment() {
         Document document = getDocument();
         if (mElement == null) {
            // Creates the element if none was given.
            TagFinder.TagId dataListTagId = TagFinder.getTagByTaglibUid(document,
                  FacesJSPUtil.getMyFacesUID(document), 
                  DataListElem.TAG_NAME);
            mElement = (DataListElem) DocumentUtil.createTagElement(document,
                  dataListTagId.mTagName, dataListTagId.mTagLibUrl);
         }
         // The element takes the wizard's insertion offset, then the #{...} enumeration expression
         // and the iteration variable.
         mElement.setModelOffset(getInsertionOffset());
         mElement.setEnumValRef(getEnumeration());
         mElement.setIterVar(getIterationVariable());
         // Data fields
         Variable iterationVariable = getIterationVariable();
         ValueReference[] fields = getFields();
         // For example, if no fields are chosen and the item type has no display fields, one child
         // bound to the iteration variable itself is generated instead of an empty list.
         if (fields.length == 0
               && iterationVariable.getType().getDisplayFields().isEmpty()) {
            // Adds as field if iter types has no displayfields.
            fields = new ValueReference[] {
            new ValueReference(iterationVariable, null)};
         }
         if (fields.length != 0) {
            for (int i = 0; i < fields.length; i++) {
               ValueReference valRef = fields[i];
               // Each field's variable gets scope 2, the same scope DataListElem gives its
               // iteration variable.
               valRef.getVariable().setScope(2);
               DocumentElement valRefElem = BindingUtil.createValRefElem(
                     valRef, getDocument(), null);
               assert valRefElem != null;
               // Every created binding element is appended as a child of the dataList, in the
               // order of the fields.
               if (valRefElem != null) mElement.appendChild(valRefElem);
            }
         }
         return new DocFragmentElem(mElement);
      }
      
   }
}
