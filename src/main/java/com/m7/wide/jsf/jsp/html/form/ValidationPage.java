/*
 * Builds a wizard page with a checkbox for inserting error messages and a style-class editor
 * indented beneath it, and exposes both choices to the wizard through the two getters.
 * createContents creates the controls and then calls initControls, which links the checkbox to the
 * editor and restores a remembered style class from the preference manager. exited stores the
 * current style class back under the same key. The getters read fields that only createContents
 * assigns, so they must not run before the page contents exist.
 */
package com.m7.wide.jsf.jsp.html.form;

import com.m7.swing.RowPanel;
import com.m7.swing.wizard.WizardPage;
import com.m7.util.SpringTableHelper;
import com.m7.wide.WideEnv;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.attredit.StyleClassAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditorUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class ValidationPage extends WizardPage {
    private TagElem mFormTag;

    private JCheckBox mErrorsCheckBox;
    private StyleClassAttrEditor mStyleClassEditor;

    /**
     * Preference key shared by initControls, which reads the remembered style class, and exited,
     * which writes it.
     */
    private static final String STYLE_PREF_KEY = "faces.formWizard.errorStyle";
    
    public ValidationPage(TagElem formTag) {
        super("ValidationPage");
        mFormTag = formTag;

        setTitle(JSFResourceUtil.getInstance().getMessage(
                                                ResourceKeys.actionBaseName(),
                                                "formWizard.validationPage.title"));
                                                
        setDescription(JSFResourceUtil.getInstance().getMessage(
                                                ResourceKeys.actionBaseName(),
                                                "formWizard.validationPage.desc"));        
    }
    
    public boolean isInsertErrorMessages() {
        return mErrorsCheckBox.isSelected();
    }
    
    public String getStyleClassName() {
        AttributeValue av = mStyleClassEditor.getValue();
        return av != null ? av.getString() : null;
    }
    
    /**
     * Creates the style-class editor for the form tag on an attribute named _any, with modal
     * editing turned on.
     */
    private StyleClassAttrEditor createStyleClassEditor() {
        TagAttribute ta = new TagAttribute("_any");
        StyleClassAttrEditor editor = 
            new StyleClassAttrEditor(mFormTag, ta);
        editor.setModalEditing(true);
        return editor;
    }
    
    private void initControls() {
        mErrorsCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean checked = mErrorsCheckBox.isSelected();
                // Unchecking clears the chosen class before disabling the editor, so
                // getStyleClassName returns null whenever error messages are off; checking again
                // only re-enables it.
                if (!checked) {
                    mStyleClassEditor.setValue(null);
                }
                mStyleClassEditor.setEnabled(checked);
            }
        });
        
        String styleClass = 
            WideEnv.getEnv().getPreferenceManager().getString(
                                            STYLE_PREF_KEY);
        if (styleClass != null) {
            // A remembered class is applied only if the editor still lists it among its style
            // classes, so a stale preference leaves the editor empty.
            if (mStyleClassEditor.getStyleClasses().get(styleClass) != null) {
                mStyleClassEditor.setValue(new AttributeValue(styleClass));
            }
        }                                            
    }

    protected void createContents() {
        setLayout(new BorderLayout());
        setBorder(EMPTY_BORDER);
        
        RowPanel panel = new RowPanel(5);
        
        mErrorsCheckBox = new JCheckBox(JSFResourceUtil.getInstance().getMessage(
                                            ResourceKeys.actionBaseName(),
                                            "formWizard.validationPage.errorsLabel"));
        // Error messages are inserted by default.
        mErrorsCheckBox.setSelected(true);
        panel.add(mErrorsCheckBox);
        
        mStyleClassEditor = createStyleClassEditor();
        
        JPanel stylePanel = new JPanel(new SpringLayout());
        SpringTableHelper tableHelper = new SpringTableHelper(stylePanel);
        
        String label = JSFResourceUtil.getInstance().getMessage(
                                            ResourceKeys.actionBaseName(),
                                            "formWizard.validationPage.styleLabel");
        stylePanel.add(new JLabel(label));
        // The count returned for the editor's components, plus one for the label, gives the number
        // of cells in the single SpringLayout row.
        int countComponents = 
            AttrEditorUtil.addEditorComponents(mStyleClassEditor, stylePanel) + 1;
        tableHelper.addRow(countComponents);
        tableHelper.layout(0, 0, 0, 0);
        
        panel.addWithIndent(stylePanel, 25);
        // initControls runs after both controls exist, since it attaches a listener to the
        // checkbox and may set the editor's value.
        initControls();
        
        add(panel, BorderLayout.NORTH);
    }
    
    @Override
    public void exited() {
        // The style class is saved only when error messages are on; with them off the previous
        // preference is kept unchanged.
        if (isInsertErrorMessages()) {
            AttributeValue av = mStyleClassEditor.getValue();
            WideEnv.getEnv().getPreferenceManager().setString(
                                                STYLE_PREF_KEY,
                                                av != null ? av.getString() : null);
        }
        
        super.exited();
    }
}
