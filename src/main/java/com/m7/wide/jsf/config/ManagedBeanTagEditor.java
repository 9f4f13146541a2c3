/*
 * Runs the insert wizard for a JSF managed-bean config tag and writes its result into the edited
 * element. The first page collects the bean's name, scope and class. The class is either a new
 * type from the type chooser or an existing project type, and that page checks the name against
 * every bean in the compound faces configuration. The second page shows a table of managed
 * properties, map entries or list entries, chosen by isMapValueType and isEnumerableValueType. On
 * finish a newly chosen class is realized, then the name, class and scope child tags are written.
 * The initial-value page then either replaces the element with the edited managed-property tag,
 * adding getter/setter pairs to the bean source, or appends a new map-entries or list-entries tag.
 * getInsertFragment then drops managed-property tags holding only a name and class and hands off
 * to the inherited fragment builder.
 */
package com.m7.wide.jsf.config;

import com.m7.swing.wizard.Wizard;
import com.m7.swing.wizard.WizardDialog;
import com.m7.swing.wizard.WizardPage;
import com.m7.util.BeanInfo;
import com.m7.util.ExceptionUtil;
import com.m7.util.TypeInfo;
import com.m7.wide.LogMgr;
import com.m7.wide.WideEnv;
import com.m7.wide.dialog.DialogManager;
import com.m7.wide.dialog.MessageDialog;
import com.m7.wide.javasrc.BeanModifier;
import com.m7.wide.javasrc.JavaSrcManager;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.MethodBindingUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.tagtable.TagTableModel;
import com.m7.wide.jstudio.tags.tagtable.TagTablePanel;
import com.m7.wide.jwebapp.attredit.JavaTypeAttrEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.TagPath;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.AttrEditorListener;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.WebApp;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ManagedBeanTagEditor extends ManagedValueTagEditor {

  /**
   * Set when ManagedBeanWizard is constructed and null before that; getValueType switches its
   * source on this field, and performFinish reads both pages.
   */
  private ManagedBeanPage mManagedBeanPage;
  private InitialValuePage mInitialValuePage;

  public ManagedBeanTagEditor(DocumentElement elem, TagEditInfo editInfo) {
    super(elem, editInfo);
  }

  protected ManagedBeanElem getManagedBeanElem() {
    return (ManagedBeanElem)getElement();
  }

  /**
   * Attribute names handed to the inherited editor for its initialization panel; they match the
   * three child tables InitialValuePage can show.
   */
  protected String[] getInitializationPanelAttributes() {
    return new String[] { "@managed-property", "@map-entries", "@list-entries" };
  }

  /**
   * While the wizard exists the class comes from the first page, so it follows what the user has
   * typed or chosen before performFinish stores it; otherwise it is read from the managed-bean
   * element. Example: with the new-bean radio on and demo.UserBean chosen, this returns
   * demo.UserBean before managed-bean-class has been set.
   */
  protected String getValueType() {
    if (mManagedBeanPage != null) {
      return mManagedBeanPage.getBeanClass();
    }
    else {
      return getManagedBeanElem().getBeanClass();
    }
  }
  
  /**
   * Returns null when the dialog is cancelled; otherwise performFinish has already written into
   * the edited element, and this method trims that element and builds the fragment from it.
   */
  public DocFragmentElem getInsertFragment() {
    ManagedBeanWizard wizard = new ManagedBeanWizard();
    WizardDialog insertWizard = new WizardDialog(wizard);
    insertWizard.pack();
    insertWizard.setVisible(true);
    if (insertWizard.isCancelled()) {
      return null;
    }

    // Drop managed-property tags that carry nothing beyond a name and a class.
    List<ManagedPropertyElem> propTags = 
      ((ManagedBeanElem)getElement()).getManagedProperties();
    // getElement() here is whatever finishPage left in place, which after the managed-properties
    // panel is the modified tag passed to setElement; updateManagedProperties has already used
    // each row's name and class to add bean properties.
    for (ManagedPropertyElem propTag : propTags) {
      if (propTag.isUseless()) {
        DocModifierUtil.deleteEntireTag(propTag);
      }
    }
  
    // The fragment is built by the inherited method from the element as the wizard and the loop
    // above left it.
    return super.createInsertFragment();
  }

  /**
   * Building the wizard also assigns the editor's two page fields, which is what makes
   * getValueType start reading from the first page.
   */
  class ManagedBeanWizard extends Wizard {
    public ManagedBeanWizard() {
      mManagedBeanPage = new ManagedBeanPage(this);
      addPage(mManagedBeanPage);

      mInitialValuePage = new InitialValuePage(this);
      addPage(mInitialValuePage);

      String title = JSFResourceUtil.getInstance().getMessage(
          com.m7.wide.jstudio.resources.ResourceKeys.baseName(), "insertTagDlgTitle", 
          getElement().getTagDefinition().getDisplayName());

      setWindowTitle(title);
      setHelpId(ManagedBeanTagEditor.this.getHelpId());
    }

    public Dimension getPreferredPageDimension() {
      return new Dimension(460, 220);
    }

    /**
     * Only the first page gates Finish, so the user may finish without visiting the initial-value
     * page; finishPage then finds no current panel and writes no child table.
     */
    public boolean canFinish() {
      return mManagedBeanPage.isPageComplete();
    }

    /**
     * Order matters here. A newly chosen class is realized before its name is stored in
     * managed-bean-class; if that fails, nothing is written and the wizard stays open. finishPage
     * runs last, when the bean tag already holds name, class and scope.
     */
    public boolean performFinish() {
      // One-element array so the anonymous Runnable can pass back whether class creation
      // succeeded; it starts true so that choosing an existing class counts as success.
      final boolean[] created = { true };
      Runnable runnable = new Runnable() {
        public void run() {
          // A new class is realized only when the new-bean radio is on and a type was actually
          // chosen; a failure there returns before any tag text is set.
          if(mManagedBeanPage.shouldCreateNewManagedBeanClass())
            created[0] = mManagedBeanPage.createNewManagedBeanClass();
          if (!created[0])
            return;

          TagElem elem = (TagElem)getElement();
          // The class written is the page's current choice: the chooser's fully qualified name on
          // the new-bean path, otherwise the type editor's value.
          ElementUtil.setTagText("managed-bean-name", elem, 
                                 mManagedBeanPage.getBeanName());
          ElementUtil.setTagText("managed-bean-class", elem, 
                                 mManagedBeanPage.getBeanClass());
          ElementUtil.setTagText("managed-bean-scope", elem, 
                                 mManagedBeanPage.getBeanScope());

          mInitialValuePage.finishPage();
        }
      };

      WideEnv.getEnv().runBusy(runnable);
      return created[0];
    }
  } // End of class ManagedBeanWizard

  class ManagedBeanPage extends WizardPage {
    JTextField mNameField;
    JComboBox  mScopeField;
    JavaTypeAttrEditor mTypeEditor;
    JRadioButton mNewBeanButton, mSelectBeanButton;
    JTextField mNewField;
    JButton mNewBeanClassButton;
    /**
     * Type picked in the new-type chooser, kept until another is picked; null means the new-bean
     * path has nothing to realize.
     */
    TypeInfo mNewTypeInfo;

    public ManagedBeanPage(Wizard wizard) {
      super("ManagedBeanPage");
      setWizard(wizard);
      setTitle(getElement().getTagDefinition().getDisplayName());
      setDescription(JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.configBaseName(), "managedBeanWizard.managedBeanPage.description"));
      setPageComplete(false);
    }

    String getBeanName() {
      return mNameField.getText();
    }

    /**
     * Reads the input that matches the selected radio button, so switching radios changes the
     * returned class without clearing either input.
     */
    String getBeanClass() {
      if(mNewBeanButton.isSelected()) 
        return mNewField.getText();

      return mTypeEditor.getValue().getString();
    }

    /**
     * Returns null only when the combo box has no selection; the choices are plain strings, so
     * toString gives the scope text as listed.
     */
    String getBeanScope() {
      Object selectedItem = mScopeField.getSelectedItem();
      if (selectedItem != null) {
        return selectedItem.toString();
      }
      else {
        return null;
      }
    }

    /**
     * Builds the grid: a name row, a scope row, a titled sub-panel whose two rows pair each radio
     * button with its input, and a filler row with vertical weight that pushes everything to the
     * top.
     */
    protected void createContents() {
      setLayout(new BorderLayout());
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setBorder(EMPTY_BORDER);

      int row=0;
      JLabel nameLabel = new JLabel(JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.configBaseName(), "managedBeanWizard.managedBeanPage.beanName"));
      panel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST, 
                                                  GridBagConstraints.NONE, 
                                                  new Insets(4, 4, 2, 0), 0, 0));
      mNameField = new JTextField(25);
      panel.add(mNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST, 
                                                   GridBagConstraints.BOTH, 
                                                   new Insets(4, 4, 2, 4), 0, 0));
      ++row;
      JLabel scopeLabel = new JLabel(JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.configBaseName(), "managedBeanWizard.managedBeanPage.beanScope"));
      panel.add(scopeLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST, 
                                                  GridBagConstraints.NONE, 
                                                  new Insets(4, 4, 2, 0), 0, 0));
      // These strings are written as they are into managed-bean-scope; JComboBox selects the first
      // item, request, by default.
      mScopeField = new JComboBox(new String[] { "request", "session", "application", "none" });
      panel.add(mScopeField, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.WEST, 
                                                   GridBagConstraints.NONE, 
                                                   new Insets(4, 4, 2, 4), 0, 0));
      ++row;
      String title = JSFResourceUtil.getInstance().getMessage(
          ResourceKeys.configBaseName(), "managedBeanWizard.managedBeanPage.beanClass");
      JPanel typePanel = new JPanel(new GridBagLayout());
      typePanel.setBorder(new TitledBorder(title));

      panel.add(typePanel, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
                                                  GridBagConstraints.NORTH, 
                                                  GridBagConstraints.BOTH, 
                                                  new Insets(4, 4, 4, 4), 0, 0));
      ++row;

      mNewBeanButton = new JRadioButton(JSFResourceUtil.getInstance().getMessage(
          ResourceKeys.configBaseName(), "managedBeanWizard.managedBeanPage.newBean"));
      mNewField = new JTextField(25);
      // Not editable: the new class name only arrives through the chooser button, which is why
      // this field has no document listener and the button's action runs validateMessage itself.
      mNewField.setEditable(false);
      mNewBeanClassButton = new JButton(JSFResourceUtil.getInstance().getMessage(
          ResourceKeys.configBaseName(), "managedBeanWizard.managedBeanPage.newBeanClass"));

      typePanel.add(mNewBeanButton, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                                                           GridBagConstraints.WEST, 
                                                           GridBagConstraints.NONE, 
                                                           new Insets(2, 4, 2, 4), 0, 0));
      
      typePanel.add(mNewField, new GridBagConstraints(1, row, 1, 1, 100.0, 0.0,
                                                      GridBagConstraints.WEST, 
                                                      GridBagConstraints.BOTH, 
                                                      new Insets(4, 0, 2, 4), 0, 0));

      typePanel.add(mNewBeanClassButton, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.WEST, 
                                                      GridBagConstraints.HORIZONTAL, 
                                                      new Insets(4, 0, 2, 4), 0, 0));      

      ++row;
      
      mSelectBeanButton = new JRadioButton(JSFResourceUtil.getInstance().getMessage(
          ResourceKeys.configBaseName(), "managedBeanWizard.managedBeanPage.selectBean"));

      typePanel.add(mSelectBeanButton, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                              GridBagConstraints.WEST, 
                                                              GridBagConstraints.NONE, 
                                                              new Insets(4, 4, 2, 4), 0, 0));

      TagAttribute attr = new TagAttribute("@managed-bean-class");
      // Anonymous subclass only to relabel the editor's chooser button; the editor works on the
      // @managed-bean-class attribute of the element.
      mTypeEditor = new JavaTypeAttrEditor(getElement(), attr) {
        protected JButton createCustomEditorButton() {
          return new JButton(JSFResourceUtil.getInstance().getMessage(
               ResourceKeys.configBaseName(), "managedBeanWizard.managedBeanPage.selectBeanClass"));
        }
      };
      
      // Column 0 holds the radio button, so editor component i goes in column i+1; the first takes
      // all spare width (weightx 100) and the rest only fill horizontally.
      List comps = mTypeEditor.getEditorComponents();
      int n = comps.size();
      for (int i=0; i < n; i++) {
        if (i == 0) {
          typePanel.add((JComponent)comps.get(i), 
            new GridBagConstraints(i+1, row, 1, 1, 100.0, 0.0,
                                   GridBagConstraints.WEST, 
                                   GridBagConstraints.BOTH, 
                                   new Insets(4, 0, 2, 4), 0, 0));
        }
        else  {
          typePanel.add((JComponent)comps.get(i), 
            new GridBagConstraints(i+1, row, 1, 1, 0.0, 0.0, 
                                   GridBagConstraints.WEST, 
                                   GridBagConstraints.HORIZONTAL, 
                                   new Insets(4, 0, 2, 4), 0, 0));
        }
      }

      ++row;
      // Grouping makes the radios exclusive; both inputs start disabled and are enabled by the
      // item listeners below.
      ButtonGroup bg = new ButtonGroup();
      bg.add(mNewBeanButton);
      bg.add(mSelectBeanButton);
      mTypeEditor.setEnabled(false);
      enableNew(false);

      panel.add(new JPanel(), new GridBagConstraints(0, row, 2, 1, 1.0, 1.0,
                                                     GridBagConstraints.NORTH, 
                                                     GridBagConstraints.BOTH, 
                                                     new Insets(0, 0, 0, 0), 0, 0));

      add(panel, BorderLayout.CENTER);
      // Each radio listener enables its own input on SELECTED and disables it on DESELECTED, then
      // revalidates, so only the chosen path's inputs are active.
      mSelectBeanButton.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          boolean enable = (e.getStateChange() == ItemEvent.SELECTED);
          mTypeEditor.setEnabled(enable);
          validateMessage();
        }
      });

      mNewBeanButton.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          boolean enable = (e.getStateChange() == ItemEvent.SELECTED);
          enableNew(enable);
          validateMessage();
        }
      });
      // A cancelled chooser leaves the field as it was; validation runs either way.
      mNewBeanClassButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          String newType = chooseNewType();
          if (newType != null) {
            mNewField.setText(newType);
          }
          validateMessage();
        }
      });
      
      mTypeEditor.addAttrEditorListener(new AttrEditorListener() {
        public void attrChanged(ChangeEvent e) {
          validateMessage();
        }
        
        public void attrFocusGained(AttrEditor editor) {
        }
      });
      
      // changedUpdate is left empty because in plain text documents it reports attribute changes,
      // not text changes.
      DocumentListener documentListener = new DocumentListener() {
        public void insertUpdate(DocumentEvent e) { validateMessage(); }
        public void removeUpdate(DocumentEvent e) { validateMessage(); }
        public void changedUpdate(DocumentEvent e) { }
      };
      
      // Only a text-field editor component gets the listener; for other components the
      // AttrEditorListener above is the only trigger.
      JComponent typeComponent = mTypeEditor.getEditorComponent();
      if (typeComponent instanceof JTextField) {
        ((JTextField)typeComponent).getDocument().addDocumentListener(documentListener);
      }
      mNameField.getDocument().addDocumentListener(documentListener);

      // Done last, after the listeners exist, so the select listener fires: it enables the type
      // editor and runs the first validation, which keeps the page incomplete until a name is
      // entered.
      mSelectBeanButton.setSelected(true);
    }

    private void enableNew(boolean enable) {
      mNewField.setEnabled(enable);
      mNewBeanClassButton.setEnabled(enable);
    }
    
    /**
     * True only when the new-bean path is active and a type has been chosen; with the radio on but
     * nothing chosen, validateMessage keeps the page incomplete, so Finish is not reachable in
     * that state.
     */
    private boolean shouldCreateNewManagedBeanClass(){
      return mNewBeanButton.isSelected() && (mNewTypeInfo != null);
    }
    
    /**
     * Failures are logged and shown, and false is returned so that the wizard writes nothing.
     */
    private boolean createNewManagedBeanClass(){
      // Nothing chosen counts as success, so the caller goes on to write the tags.
      if(mNewTypeInfo == null) return true;
      try {
        mNewTypeInfo.realizeType();            
      } catch (Exception ex) {
        LogMgr.getUnhandledExceptionLogger().error("createNewManagedBeanClass", ex);
        MessageDialog.showError(ExceptionUtil.getExceptionMessage(ex));
        return false;
      }
      return true;
    }

    /**
     * A chosen type replaces mNewTypeInfo; a cancelled chooser keeps the previous choice. Returns
     * the type's fully qualified name, or null when none was chosen.
     */
    private String chooseNewType() {
      // The chooser is scoped to the web app that owns the edited document.
      WebApp webApp = getElement().getDocument().getWebApp();
      DialogManager dialogManager = WideEnv.getEnv().getDialogManager();
      TypeInfo newTypeInfo = dialogManager.chooseNewType(
                                  webApp, null, null, null, null);
      if (newTypeInfo == null) {
        return null;
      }
      else {
        mNewTypeInfo = newTypeInfo;
        return mNewTypeInfo.getFullyQualifiedTypeName();
      }
    }

    /**
     * Checks run in a fixed order and stop at the first problem: empty name, name already used,
     * new-bean path with no class, then for an existing class a missing, unknown or unsuitable
     * type. Each failure sets a message (setError for a duplicate name) and marks the page
     * incomplete; passing all of them clears the message.
     */
    private void validateMessage() {

      if (mNameField.getText().length() == 0) {
        setMessage(JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.configBaseName(), "managedBeanWizard.managedBeanPage.errors.noName"));
        setPageComplete(false);
        return;
      }

      // Make sure we don't have another bean with the same name.
      WebApp webApp = getElement().getDocument().getWebApp();
      // The duplicate check covers every bean in the compound faces configuration, not just this
      // file; equals is case-sensitive, so userBean and UserBean count as different names.
      FacesPlugin facesPlugin = 
        (FacesPlugin)webApp.getPlugin("com.m7.webapp.plugin.jsf");
      CompoundFacesConfig compound = facesPlugin.getCompoundFacesConfig();
      List<FacesConfigBeanElem> beans = compound.getConfigBeans();
      String beanName = mNameField.getText();
      for (FacesConfigBeanElem elem : beans) {
        if (beanName.equals(elem.getBeanName())) {
          setError(JSFResourceUtil.getInstance().getMessage(
              ResourceKeys.configBaseName(), 
                "managedBeanWizard.managedBeanPage.errors.duplicateName"));
          setPageComplete(false);
          return;
        }
      }
      
      // The new-bean path is only checked for having a chosen class name; the new type gets no
      // further checks here.
      if (mNewBeanButton.isSelected() && mNewField.getText().length() == 0) {
        setMessage(JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.configBaseName(), "managedBeanWizard.managedBeanPage.errors.clickNew"));
        setPageComplete(false);
        return;
      }

      // A selected class must resolve to a project type that MethodBindingUtil says may have
      // methods, or to a map or list class.
      if (mSelectBeanButton.isSelected()) {
        // Resolves the type editor's value against the element; null means nothing usable was
        // entered.
        String valText = ElementUtil.getFixedAttrValue(
            getElement(), mTypeEditor.getValue());

        if (valText == null) {
          setMessage(JSFResourceUtil.getInstance().getMessage(
              ResourceKeys.configBaseName(), 
                "managedBeanWizard.managedBeanPage.errors.noType"));
          setPageComplete(false);
          return;
        }

        Document document = getElement().getDocument();
        WebApp documentWebApp = document.getWebApp();
        if (!documentWebApp.getProject().isValidType(valText, null)) {
          setMessage(JSFResourceUtil.getInstance().getMessage(
              ResourceKeys.configBaseName(), 
                "managedBeanWizard.managedBeanPage.errors.invalidType"));
          setPageComplete(false);
          return;
        }

        DataType dt = documentWebApp.getDataType(valText, new ArrayList<>());
        if (!MethodBindingUtil.mightHaveMethods(dt) && !isMapValueType() && !isEnumerableValueType()) {
          setMessage(JSFResourceUtil.getInstance().getMessage(
              ResourceKeys.configBaseName(), 
                "managedBeanWizard.managedBeanPage.errors.invalidManagedBeanType"));
          setPageComplete(false);
          return;
        }
      }

      // Reached only when every check for the active path has passed.
      setPageComplete(true);
      setMessage(null);
    }
  } // End of class ManagedBeanPage
  
  /**
   * Wraps a tag table whose rows are child tags at childTagName under a parent tag and whose
   * columns are the given attribute names; getModifiedTag hands back the parent after edits.
   */
  class InitialValuePanel extends JPanel {
    private TagTableModel mTagTableModel;

    /**
     * Edits an existing parent tag, so the rows start as that tag's current children.
     */
    public InitialValuePanel(TagElem parentTag, String childTagName, String[] colAttrNames) {
      setLayout(new BorderLayout());
      mTagTableModel = new TagTableModel(
          parentTag,
          new TagPath(childTagName), 
          ElementUtil.getTagLib(parentTag).getUrl(), 
          colAttrNames);
      add(new TagTablePanel(mTagTableModel), BorderLayout.NORTH);
    }

    /**
     * Creates a fresh parent tag with the given name in the document, which finishPage later
     * appends to the bean element.
     */
    public InitialValuePanel(String parentTagName, String childTagName, String[] colAttrNames) {
      setLayout(new BorderLayout());
      TagElem parentTag = getElement().getDocument().createTagElement(null, parentTagName);
      mTagTableModel = new TagTableModel(
          parentTag,
          new TagPath(childTagName), 
          ElementUtil.getTagLib(parentTag).getUrl(), 
          colAttrNames);
      add(new TagTablePanel(mTagTableModel), BorderLayout.NORTH);
    }

    public TagElem getModifiedTag() {
      return mTagTableModel.getModifiedTag();
    }
  }
  
  /**
   * Edits the managed-property children of the managed-bean element itself, with one column for
   * the property name and one for its class.
   */
  class ManagedPropertiesPanel extends InitialValuePanel {
    public ManagedPropertiesPanel() {
      super(getManagedBeanElem(), "managed-property", new String[]{"@property-name", "@property-class"});
    }
  }
  
  /**
   * Builds a new map-entries tag whose rows are map-entry tags with key and value columns.
   */
  class MapEntriesPanel extends InitialValuePanel {
    public MapEntriesPanel() {
      super("map-entries", "map-entry", new String[]{"@key", "@value"});
    }
  }
  
  /**
   * Builds a new list-entries tag whose rows are value tags with a single column.
   */
  class ListEntriesPanel extends InitialValuePanel {
    public ListEntriesPanel() {
      super("list-entries", "value", new String[]{"@"});
    }
  }
  
  /**
   * Second wizard page; its content depends on the class chosen on the first page and is chosen
   * again each time the page is entered.
   */
  class InitialValuePage extends WizardPage {
    
    /**
     * The panel shown last, which decides what finishPage writes; null if the page was never
     * entered.
     */
    private InitialValuePanel mCurrentPanel;
    private ManagedPropertiesPanel mManagedPropertiesPanel;
    private MapEntriesPanel mMapEntriesPanel;
    private ListEntriesPanel mListEntriesPanel;
    
    public InitialValuePage(Wizard wizard) {
      super("InitialValuePage");
    }
  
    protected void createContents() {
      setLayout(new CardLayout());
    }

    /**
     * Panels are created on first use and kept, so going back and changing the class can leave
     * more than one in existence. finishPage takes the one shown last.
     */
    public void entering() {
      // Panels are switched by toggling visibility rather than through CardLayout.show, so the
      // previous one has to be hidden first.
      if (mCurrentPanel != null) {
        mCurrentPanel.setVisible(false);
      }

      // Map types are checked before list types, and any other class gets the managed-properties
      // table. Example: choosing a map class, going back and choosing a plain bean class leaves
      // the map panel in place but hidden and shows the properties panel.
      if (isMapValueType()) {
        if (mMapEntriesPanel == null) {
          mMapEntriesPanel = new MapEntriesPanel();
          add(mMapEntriesPanel, "mapEntries");
        }
        
        setDescription(JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.configBaseName(), "managedBeanWizard.mapEntriesPage.description"));
        mCurrentPanel = mMapEntriesPanel;
        
      }
      else if (isEnumerableValueType()) {
        if (mListEntriesPanel == null) {
          mListEntriesPanel = new ListEntriesPanel();
          add(mListEntriesPanel, "listEntries");
        }

        setDescription(JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.configBaseName(), "managedBeanWizard.listEntriesPage.description"));
        mCurrentPanel = mListEntriesPanel;
      }
      else { 
        if (mManagedPropertiesPanel == null) {
          mManagedPropertiesPanel = new ManagedPropertiesPanel();
          add(mManagedPropertiesPanel, "managedProperties");
        }

        setDescription(JSFResourceUtil.getInstance().getMessage(
              ResourceKeys.configBaseName(), "managedBeanWizard.propertiesPage.description"));
        mCurrentPanel = mManagedPropertiesPanel;
      }
      mCurrentPanel.setVisible(true);
    }
    
    /**
     * Adds a bean property to the managed-bean class for each managed-property row that has both a
     * name and a class. Rows missing either are skipped, and nothing is done when there are no
     * rows. Errors from modifyBean are logged and shown.
     */
    public void updateManagedProperties(TagElem modifiedParentTag) {
      JavaSrcManager srcManager = WideEnv.getEnv().getJavaSrcManager();
      List<ManagedPropertyElem> propertyTags = 
        ElementIteratorUtil.getTags("managed-property", modifiedParentTag, ManagedPropertyElem.class);
      if (propertyTags != null && !propertyTags.isEmpty()) {
        assert (modifiedParentTag instanceof ManagedBeanElem);

        ManagedBeanElem managedBeanElem = (ManagedBeanElem)modifiedParentTag;
        Document document = getElement().getDocument();
        WebApp webApp = document.getWebApp();
        BeanModifier beanModifier = 
          srcManager.getBeanModifier(webApp.getProject());
        // All properties go into one BeanInfo for the bean class, so the source is changed in a
        // single modifyBean call.
        BeanInfo beanInfo = new BeanInfo(managedBeanElem.getBeanClass());

        for (ManagedPropertyElem propertyElem : propertyTags) {
          String propertyName = propertyElem.getPropertyName();
          String propertyType = propertyElem.getPropertyClass();
          // Example: rows (count, int) and (label, no class) add only count, with both getter and
          // setter.
          if (propertyName != null && propertyType != null) {
            beanInfo.addProperty(propertyName, propertyType, 0, BeanInfo.GETTER | BeanInfo.SETTER);
          }
        }

        try {
          // Errors only produce a log entry and a dialog; finishPage still goes on to replace the
          // element, so the tags are written even if the source change failed.
          beanModifier.modifyBean(beanInfo, true);
        }
        catch (Exception e) {
          LogMgr.getUnhandledExceptionLogger().error(
              "ManagedBeanTagEditor.InitialValuePage.updateManagedProperties", e);
          MessageDialog.showError(ExceptionUtil.getExceptionMessage(e));
        }
      }
    }
    
    /**
     * Writes only from the panel shown last; if the page was never entered, none of the branches
     * match and nothing is written.
     */
    public void finishPage() {
      if (mManagedPropertiesPanel != null && mCurrentPanel == mManagedPropertiesPanel) {
        TagElem modifiedTag = mManagedPropertiesPanel.getModifiedTag();
        updateManagedProperties(modifiedTag);
        // The modified tag becomes the editor's element, so getInsertFragment later trims and
        // builds from it.
        setElement(modifiedTag);
      }
      else if (mMapEntriesPanel != null && mCurrentPanel == mMapEntriesPanel) {
        TagElem modifiedTag = mMapEntriesPanel.getModifiedTag();
        // Map and list tables built a separate parent tag, so it is appended as a new child of the
        // bean element rather than replacing it.
        getElement().appendChild(modifiedTag);
      }
      else if (mListEntriesPanel != null && mCurrentPanel == mListEntriesPanel) {
        TagElem modifiedTag = mListEntriesPanel.getModifiedTag();
        getElement().appendChild(modifiedTag);
      }
    }
  } // End of class InitialValuePage
}
