// Stand-in for the IDE's default attribute editor: holds one attribute's value for an element, shown in a text field.
package com.m7.wide.jstudio.tags;

import com.m7.wide.jstudio.bind.BindDialog;
import com.m7.wide.jstudio.bind.BindDialogVarFilter;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.AttrEditorListener;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorFactory;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class DefaultAttrEditor implements AttrEditor {
    private final DocumentElement mElement;
    private final TagAttribute mAttribute;
    private final List<AttrEditorListener> mListeners = new ArrayList<>();
    private TagEditor mTagEditor;
    private AttributeValue mValue;
    private String mCommittedText;
    private String mShownText;
    private boolean mUpdating;
    private boolean mFormEditing;
    private boolean mModalEditing;
    private boolean mTableEditing;
    private boolean mEnabled = true;
    private TagEditInfo.BindInfo mBindInfo;
    private JComponent mEditorComponent;
    private List<JComponent> mEditorComponents;

    public DefaultAttrEditor(DocumentElement elem, TagAttribute ta) {
        mElement = elem;
        mAttribute = ta;
    }

    public DocumentElement getElement() {
        return mElement;
    }

    public TagAttribute getAttribute() {
        return mAttribute;
    }

    /** The owning tag editor; an editor made outside one gets the element's own tag editor. */
    public TagEditor getTagEditor() {
        if (mTagEditor == null && mElement instanceof TagElem)
            mTagEditor = TagEditorFactory.createTagEditor((TagElem) mElement);
        return mTagEditor;
    }

    public void setTagEditor(TagEditor tagEditor) {
        mTagEditor = tagEditor;
    }

    public AttributeValue getValue() {
        syncFromComponent();
        return mValue;
    }

    public void setValue(AttributeValue value) {
        mValue = value;
        mCommittedText = getValueText(value);
        updateEditorComponent();
    }

    public void initValue(AttributeValue value) {
        setValue(value);
    }

    protected String getValueText(AttributeValue value) {
        if (value == null)
            return null;
        String s = AttrValueUtil.getAttrValueText(value, mElement);
        return s != null ? s : value.getString();
    }

    public void setFormEditing(boolean formEditing) {
        mFormEditing = formEditing;
    }

    public boolean isFormEditing() {
        return mFormEditing;
    }

    /** In modal editing (inside a dialog) every keystroke commits the value. */
    public void setModalEditing(boolean modalEditing) {
        mModalEditing = modalEditing;
    }

    public boolean isModalEditing() {
        return mModalEditing;
    }

    public boolean isTableEditing() {
        return mTableEditing;
    }

    public void setBindInfo(TagEditInfo.BindInfo bindInfo) {
        mBindInfo = bindInfo;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (mEditorComponents != null) {
            for (JComponent c : mEditorComponents)
                c.setEnabled(enabled);
        } else if (mEditorComponent != null) {
            mEditorComponent.setEnabled(enabled);
        }
    }

    public void addAttrEditorListener(AttrEditorListener listener) {
        mListeners.add(listener);
    }

    /** Tells the listeners (the owning tag editor among them) that the value changed. */
    protected void attrChanged() {
        ChangeEvent e = new ChangeEvent(this);
        for (AttrEditorListener l : new ArrayList<>(mListeners))
            l.attrChanged(e);
    }

    protected void attrFocusGained() {
        for (AttrEditorListener l : new ArrayList<>(mListeners))
            l.attrFocusGained(this);
    }

    /** The editor component, created on first use (never in the constructor). */
    public JComponent getEditorComponent() {
        if (mEditorComponent == null) {
            mEditorComponent = createEditorComponent();
            mEditorComponent.setEnabled(mEnabled);
            mEditorComponent.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    attrFocusGained();
                }
            });
            updateEditorComponent();
        }
        return mEditorComponent;
    }

    public JComponent createEditorComponent() {
        final JTextField field = new JTextField(20);
        field.addActionListener(e -> commitComponentValue());
        field.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commitComponentValue();
            }
        });
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { typed(); }
            public void removeUpdate(DocumentEvent e) { typed(); }
            public void changedUpdate(DocumentEvent e) { }
        });
        return field;
    }

    private void typed() {
        if (mModalEditing)
            commitComponentValue();
    }

    /** Takes a value chosen in the component (combo, check box) and fires attrChanged when it changed. */
    protected void commitValue(AttributeValue value) {
        mValue = value;
        String text = getValueText(value);
        if (!Objects.equals(text, mCommittedText)) {
            mCommittedText = text;
            attrChanged();
        }
    }

    /** True while the component is being filled from the value (its events are not user input). */
    protected boolean isUpdating() {
        return mUpdating;
    }

    /** Takes the user's input from the component and fires attrChanged when it differs from the last committed value. */
    protected void commitComponentValue() {
        if (mUpdating)
            return;
        syncFromComponent();
        String text = getValueText(mValue);
        if (!Objects.equals(text, mCommittedText)) {
            mCommittedText = text;
            attrChanged();
        }
    }

    private void syncFromComponent() {
        if (mUpdating || !(mEditorComponent instanceof JTextComponent))
            return;
        JTextComponent tc = (JTextComponent) mEditorComponent;
        if (!tc.isEditable())
            return;
        String text = tc.getText();
        if (!text.equals(mShownText)) {
            mShownText = text;
            mValue = text.length() == 0 ? null : AttrValueUtil.newAttrValue(mElement, mAttribute.getName(), text, true);
        }
    }

    private void updateEditorComponent() {
        if (mEditorComponent == null)
            return;
        mUpdating = true;
        try {
            setEditorComponentValue(computeEditorComponentValue(getValueText(mValue)));
            if (mEditorComponent instanceof JTextComponent)
                mShownText = ((JTextComponent) mEditorComponent).getText();
        } finally {
            mUpdating = false;
        }
    }

    /** Text shown for a value; subclasses show summaries. */
    protected String computeEditorComponentValue(String valueStr) {
        return valueStr;
    }

    protected void setEditorComponentValue(String valueStr) {
        JComponent c = getEditorComponent();
        if (c instanceof JTextComponent)
            ((JTextComponent) c).setText(valueStr == null ? "" : valueStr);
        else if (c instanceof JComboBox)
            ((JComboBox<?>) c).setSelectedItem(valueStr);
    }

    public List<JComponent> getEditorComponents() {
        if (mEditorComponents == null) {
            List<JComponent> comps = new ArrayList<>();
            comps.add(getEditorComponent());
            if (hasCustomEditor()) {
                JButton b = createCustomEditorButton();
                b.addActionListener(e -> runEdit(customEdit()));
                comps.add(b);
            }
            if (hasBindEditor()) {
                JButton b = createCustomBindButton();
                b.addActionListener(e -> runEdit(bindEdit()));
                comps.add(b);
            }
            for (JComponent c : comps)
                c.setEnabled(mEnabled);
            mEditorComponents = comps;
        }
        return mEditorComponents;
    }

    private void runEdit(AttributeValue result) {
        if (result != null) {
            setValue(result);
            attrChanged();
        } else {
            updateEditorComponent();
        }
    }

    protected JButton createCustomEditorButton() {
        return new JButton("...");
    }

    protected JButton createCustomBindButton() {
        return new JButton("{}");
    }

    /** URL attributes (type "url" in the registration data) get a browse button. */
    public boolean hasCustomEditor() {
        return mAttribute != null && "url".equals(mAttribute.getType());
    }

    /** Edits the value in a dialog (a URL: a file of the web app, as a web-app URI); null means no change. */
    public AttributeValue customEdit() {
        if (!hasCustomEditor() || GraphicsEnvironment.isHeadless())
            return null;
        com.m7.wide.webapp.WebApp webApp = mElement.getDocument().getWebApp();
        javax.swing.JFileChooser chooser = new javax.swing.JFileChooser(
                com.m7.util.UrlUtil.getUrlFile(webApp.getRootUrl()));
        if (chooser.showOpenDialog(null) != javax.swing.JFileChooser.APPROVE_OPTION)
            return null;
        try {
            return new AttributeValue(webApp.makeAbsoluteUri(chooser.getSelectedFile().toURI().toURL()));
        } catch (java.net.MalformedURLException ex) {
            return null;
        }
    }

    public boolean hasBindEditor() {
        return mBindInfo != null;
    }

    /** Binds the attribute to a variable with the bind dialog; null on cancel or headless. */
    protected AttributeValue bindEdit() {
        if (GraphicsEnvironment.isHeadless())
            return null;
        BindDialog dlg = createBindDialog();
        dlg.setAttributeValue(getValue(), mElement);
        dlg.setVisible(true);
        return dlg.isCancelled() ? null : dlg.getAttributeValue();
    }

    protected BindDialog createBindDialog() {
        BindDialog dlg = new BindDialog(mElement.getDocument(), mElement.getModelOffset(), 0,
                (BindDialogVarFilter) null);
        dlg.setElement(mElement);
        return dlg;
    }

    /** Values offered for the attribute (null: free text). */
    public Collection getEnumeration() {
        return null;
    }

    public Collection getCodeAssistEnum() {
        return getEnumeration();
    }

    public boolean isNavigable() {
        return false;
    }

    public boolean isValueNavigable() {
        return isNavigable() && getValue() != null;
    }

    public void navigateAttr() {
    }

    public List getActions() {
        List actions = new ArrayList();
        if (isValueNavigable()) {
            actions.add(new AbstractAction(mAttribute.getName()) {
                public void actionPerformed(ActionEvent e) {
                    navigateAttr();
                }
            });
        }
        return actions;
    }
}
