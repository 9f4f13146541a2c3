/*
 * A wizard page that collects a form bean and a submit action. createContents builds a bean editor
 * and an action editor as two label-and-editor rows; the action editor starts disabled and
 * formBeanChanged enables it once the bean editor holds a value. The action dialog roots its
 * variable tree at the chosen bean, so it depends on a bean being chosen first. The page can
 * advance only when a bean reference is set, and on exit it stores that reference on the
 * FormWizard, while the wizard reads the action through getSubmitAction.
 */
package com.m7.wide.jsf.jsp.html.form;

import com.m7.swing.wizard.WizardPage;
import com.m7.util.SpringTableHelper;
import com.m7.util.SwingUtil;
import com.m7.wide.jsf.FacesExternalVariable;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.config.FacesConfigDoc;
import com.m7.wide.jsf.config.FacesConfigTagInserter;
import com.m7.wide.jsf.config.ManagedBeanElem;
import com.m7.wide.jsf.jsp.ActionAttrEditor;
import com.m7.wide.jsf.jsp.FacesVariablesTreeFilter;
import com.m7.wide.jsf.jsp.MethodBindDialog;
import com.m7.wide.jsf.jsp.MethodBindingUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.bind.BindDialog;
import com.m7.wide.jstudio.bind.BindDialogVarFilter;
import com.m7.wide.jstudio.bind.VariablesTree;
import com.m7.wide.jstudio.bind.VariablesTreeModel;
import com.m7.wide.jstudio.tags.attredit.BeanPropAttrEditor;
import com.m7.wide.jstudio.tags.form.FormWizard;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.AttrEditorListener;
import com.m7.wide.tagedit.AttrEditorUtil;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;

/**
 * First wizard page.  Gathers the form bean and submit action
 * to use.
 */
class FormBeanPage extends WizardPage
{
    
    /**
     * The page title and description both come from the JSF action resource bundle.
     */
    public FormBeanPage(TagElem formTag)
    {
        super("FormBeanPage");
        mFormTag = formTag;
        
        setTitle(JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.actionBaseName(), "formWizard.beanPage.title"));
        setDescription(JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.actionBaseName(), "formWizard.beanPage.desc"));
    }

    /**
     * Get the selected action method.
     */
    public AttributeValue getSubmitAction()
    {
        // mActionEditor is assigned only in createContents, so this must not be called before the
        // page contents exist.
        return mActionEditor.getValue();
    }

    // called whenever the bean changes
    private void formBeanChanged()
    {
        // set the enabled state of the action and
        // update button state 
        AttributeValue av = mFormBeanEditor.getValue();
        // The action editor is enabled only while a bean value exists; an action whose kind is not
        // LITERAL is cleared because the action dialog picks it from under the bean, while a
        // LITERAL action is kept.
        mActionEditor.setEnabled(av != null);
        AttributeValue actionValue = mActionEditor.getValue();

        if (actionValue != null && actionValue.getKind() != AttributeValue.LITERAL)
            mActionEditor.setValue(null);
        
        // Refreshes the wizard buttons so Next follows canFlipToNextPage, which depends on the
        // bean reference.
        getWizardDialog().updateButtons();
    }

    private BeanPropAttrEditor createBeanEditor()
    {
        TagAttribute ta = new TagAttribute("_any");
        // The anonymous subclass adds a "new managed bean" action to the variables panel of the
        // bean editor's bind dialog.
        BeanPropAttrEditor beanEditor = new BeanPropAttrEditor(mFormTag, ta) {
            protected BindDialog createBindDialog()
            {
                BindDialog dlg = super.createBindDialog();

                // add action to allow the user to define a new managed bean
                // from within here
                dlg.addVariablesPanelAction(new NewManagedBeanAction(dlg));
                return dlg;
            }
        };
        // The filter limits which beans can be picked, and the listener runs formBeanChanged on
        // every change so the action editor's state and the buttons follow the bean.
        beanEditor.setFilter(new FormBeanFilter());
        beanEditor.setModalEditing(true);
        beanEditor.addAttrEditorListener(new AttrEditorListener() {
            public void attrChanged(ChangeEvent e) {
                formBeanChanged();
            }

            public void attrFocusGained(AttrEditor editor) {
            }
        });
        return beanEditor;        
    }

    private ActionAttrEditor createActionEditor()
    {
        TagAttribute ta = new TagAttribute("_any");
        // make the subtype be "jsf-action" so we know what to filter on
        ta.setSubType("jsf-action");

        ActionAttrEditor actionEditor = new ActionAttrEditor(mFormTag, ta) {
            protected MethodBindDialog createMethodBindDialog()
            {
                MethodBindDialog dlg = super.createMethodBindDialog();

                // Roots the variables tree at a reference to the chosen bean's variable, selects
                // it and expands one level, so the action is picked among that bean's members;
                // this reads the bean editor's value reference and assumes a bean has been chosen.
                VariablesTree varTree = dlg.getVariablesTree();
                // set the variables tree to limit to just form bean
                ValueReference valRef = new ValueReference(mFormBeanEditor.getValueRef().getVariable());
                ((VariablesTreeModel) varTree.getModel()).setRootValRef(valRef);
                varTree.setSelectedValRef(valRef);

                // expand the first level of the tree
                SwingUtil.expandTreeNodes(varTree, 1);
                return dlg;
            }
        };
            
        actionEditor.setModalEditing(true);
        return actionEditor;
    }

    protected void createContents()
    {
        setLayout(new BorderLayout());
        setBorder(EMPTY_BORDER);
        
        // create JPanel to hold editors
        JPanel panel = new JPanel(new SpringLayout());
        SpringTableHelper tableHelper = new SpringTableHelper(panel);

        // create bean editor
        mFormBeanEditor = createBeanEditor();

        String label = JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.actionBaseName(), "formWizard.beanPage.beanLabel");
        panel.add(new JLabel(label));
        // addEditorComponents returns how many components the editor added; the +1 counts the
        // label, so addRow receives the full width of the row.
        int countComponents = AttrEditorUtil.addEditorComponents(
            mFormBeanEditor, panel) + 1;        
        tableHelper.addRow(countComponents);

        // create action editor
        mActionEditor = createActionEditor();
        // The action editor stays disabled until formBeanChanged sees a bean value.
        mActionEditor.setEnabled(false);

        label = JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.actionBaseName(), "formWizard.beanPage.actionLabel");
        panel.add(new JLabel(label));
        countComponents = AttrEditorUtil.addEditorComponents(
            mActionEditor, panel) + 1;        
        tableHelper.addRow(countComponents);

        tableHelper.layout(0,0,10,15);
        add(panel, BorderLayout.NORTH);
    }

    public boolean canFlipToNextPage()
    {
        // Next is allowed only if the superclass allows it and the bean editor holds a value
        // reference.
        return super.canFlipToNextPage() && 
            mFormBeanEditor.getValueRef() != null;
    }
    
    public void exited()
    {
        FormWizard wizard = (FormWizard) getWizard();
        // The bean reference is stored on the wizard, where FacesFormWizard reads it through
        // getFormBeanValRef to name the form and build the generator.
        wizard.setFormBeanValRef(mFormBeanEditor.getValueRef());
        super.exited();
    }

    private static class FormBeanFilter extends FacesVariablesTreeFilter implements
            BindDialogVarFilter
    {

        public FormBeanFilter()
        {
        }

        // downgrade accepted beans that are enumerable, have no display
        // fields or cannot have action methods
        public int acceptValueRef( ValueReference valRef )
        {
            // Only a status of 1 from the base filter is examined: it becomes 2 when the type is
            // enumerable, has no display fields, or might not have methods; any other status
            // passes through. Example: an enumerable bean accepted with 1 is returned as 2.
            int status = super.acceptValueRef( valRef );
            if ( status == 1 )
            {
                DataType dt = valRef.getType();
                if ( dt.isEnumerable() || dt.getDisplayFields().isEmpty() )
                    status = 2;

                // a bean is only acceptable, if it has props that might be
                // action methods
                if (!MethodBindingUtil.mightHaveMethods( dt ))
                    status = 2;
            }
            return status;
        }

        public boolean isValidSelection( ValueReference valRef )
        {
            // Every reference counts as a valid selection; the restriction comes only from the
            // status returned by acceptValueRef.
            return true;
        }
    }

    /**
     * Action that lets a user enter a definition for a new managed bean
     */
    private static class NewManagedBeanAction extends AbstractAction
    {
        public NewManagedBeanAction( BindDialog bd )
        {
            super( JSFResourceUtil.getInstance().getMessage(
                    ResourceKeys.actionBaseName(), "formWizard.beanPage.newBean") );
            mBindDialog = bd;
        }

        public void actionPerformed( ActionEvent event )
        {
            // Inserts a managed-bean element under the managed beans path of the web app's faces
            // config; a null result leaves the dialog as it was.
            FacesConfigTagInserter inserter = new FacesConfigTagInserter( 
                    mBindDialog.getDocument().getWebApp() );
            ManagedBeanElem mb = (ManagedBeanElem) inserter.insert( 
                    "managed-bean",
                    FacesConfigDoc.getManagedBeansParentPath()   );
            // On success the tree model is rebuilt so the new bean appears, and the dialog's
            // selection moves to a reference to it.
            if ( mb != null )
            {
                // set selection to the new managed bean
                ( (VariablesTreeModel) mBindDialog.getVariablesTree().getModel() ).rebuild();
                mBindDialog.setValueRef( new ValueReference( new FacesExternalVariable( mb ) ) );
            }
        }

        private BindDialog mBindDialog;
    }

    private TagElem mFormTag;
    private BeanPropAttrEditor mFormBeanEditor;
    private ActionAttrEditor mActionEditor;
}
