// Stand-in for the IDE's default tag editor: one attribute editor per attribute of the tag definition, edited values, insert panel and fragment.
package com.m7.wide.jstudio.tags;

import com.m7.wide.ResourceUtil;
import com.m7.wide.jstudio.resources.ResourceKeys;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.AttrEditorFactory;
import com.m7.wide.tagedit.AttrEditorListener;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorEvent;
import com.m7.wide.tagedit.TagEditorListener;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;

public class DefaultTagEditor implements TagEditor {
    private static Predicate<DefaultTagEditor> sUserAnswer;
    private DocumentElement mElement;
    private final TagEditInfo mEditInfo;
    private Map<String, AttrEditor> mAttrEditors;
    private final Map<String, AttributeValue> mInitValues = new HashMap<>();
    private final Map<String, AttributeValue> mEditedValues = new LinkedHashMap<>();
    private final List<TagEditorListener> mListeners = new ArrayList<>();
    private TagElem mWorkingCopy;
    private JPanel mInsertPanel;
    private boolean mFormEditing;
    private boolean mModal;
    private boolean mDeferApply;

    /** Keeps the element and info only: field editors are created on first use, never here. */
    public DefaultTagEditor(DocumentElement elem, TagEditInfo editInfo) {
        mElement = elem;
        mEditInfo = editInfo;
    }

    public DocumentElement getElement() {
        return mElement;
    }

    /** Rebinds the editor to another element; its field editors are rebuilt (the same element only re-reads them). */
    public void setElement(DocumentElement element) {
        if (element == mElement) {
            if (mAttrEditors != null)
                initFields();
            return;
        }
        mElement = element;
        mWorkingCopy = null;
        mAttrEditors = null;
        mInitValues.clear();
        mEditedValues.clear();
        if (mInsertPanel != null)
            fillInsertPanel();
    }

    public String getHelpId() {
        return mEditInfo == null ? null : mEditInfo.getHelpId();
    }

    public void setFormEditing(boolean formEditing) {
        mFormEditing = formEditing;
    }

    public boolean isFormEditing() {
        return mFormEditing;
    }

    public boolean isModal() {
        return mModal;
    }

    public void addTagEditorListener(TagEditorListener listener) {
        mListeners.add(listener);
    }

    public void fireTagEditorEvent(TagEditorEvent event) {
        for (TagEditorListener l : new ArrayList<>(mListeners))
            l.tagModified(event);
    }

    // ---- field editors

    private List<TagAttribute> getTagAttributes() {
        TagDefinition td = mElement == null ? null : mElement.getTagDefinition();
        if (td != null)
            return td.getAttributes();
        List<TagAttribute> list = new ArrayList<>();
        if (mElement instanceof TagElem) {
            for (Object name : ((TagElem) mElement).getAttributeValues().keySet())
                list.add(new TagAttribute((String) name));
        }
        return list;
    }

    private Map<String, AttrEditor> fields() {
        if (mAttrEditors == null) {
            Map<String, AttrEditor> map = new LinkedHashMap<>();
            for (TagAttribute ta : getTagAttributes()) {
                AttrEditor editor = createFieldEditor(ta);
                if (editor != null) {
                    bindField(editor);
                    map.put(ta.getName(), editor);
                }
            }
            mAttrEditors = map;
            initFields();
        }
        return mAttrEditors;
    }

    private void bindField(final AttrEditor editor) {
        if (editor instanceof DefaultAttrEditor)
            ((DefaultAttrEditor) editor).setTagEditor(this);
        editor.setFormEditing(mFormEditing);
        editor.addAttrEditorListener(new AttrEditorListener() {
            public void attrChanged(ChangeEvent e) {
                fieldChanged(editor);
            }

            public void attrFocusGained(AttrEditor ed) {
                for (TagEditorListener l : new ArrayList<>(mListeners))
                    l.attrEditorFocusGained(ed);
            }
        });
    }

    protected AttrEditor createFieldEditor(TagAttribute ta) {
        return AttrEditorFactory.createAttrEditor(getElement(), ta);
    }

    /**
     * Seeds every field editor with the element's current value. A pseudo attribute has no value on the
     * tag: its editor keeps the value it was given when created (the one it started with on a re-read).
     */
    protected void initFields() {
        if (mAttrEditors == null)
            return;
        for (Map.Entry<String, AttrEditor> e : mAttrEditors.entrySet()) {
            String name = e.getKey();
            AttributeValue value = null;
            if (isPseudo(name))
                value = mInitValues.containsKey(name) ? mInitValues.get(name) : e.getValue().getValue();
            else if (mElement instanceof TagElem)
                value = AttrBinder.getAttrValue((TagElem) mElement, name);
            mInitValues.put(name, value);
            e.getValue().initValue(value);
        }
    }

    public AttrEditor getAttrEditor(String name) {
        return fields().get(name);
    }

    private boolean isPseudo(String name) {
        if (name == null)
            return false;
        AttrEditor editor = mAttrEditors == null ? null : mAttrEditors.get(name);
        if (editor != null && editor.getAttribute() != null && editor.getAttribute().isPseudo())
            return true;
        return name.startsWith("_");
    }

    /** The edited value of an attribute, else its value on the element. */
    public AttributeValue getAttributeValue(String name) {
        if (mEditedValues.containsKey(name))
            return mEditedValues.get(name);
        if (mAttrEditors != null && mAttrEditors.containsKey(name))
            return mAttrEditors.get(name).getValue();
        if (mElement instanceof TagElem && !isPseudo(name))
            return AttrBinder.getAttrValue((TagElem) mElement, name);
        return null;
    }

    /** Attribute name -> value for every field whose value differs from the one it started with. */
    protected Map getEditedAttrValues() {
        Map<String, AttributeValue> result = new LinkedHashMap<>(mEditedValues);
        if (mAttrEditors != null) {
            for (Map.Entry<String, AttrEditor> e : mAttrEditors.entrySet()) {
                AttributeValue v = e.getValue().getValue();
                if (!sameValue(v, mInitValues.get(e.getKey())))
                    result.put(e.getKey(), v);
            }
        }
        return result;
    }

    private static boolean sameValue(AttributeValue a, AttributeValue b) {
        return Objects.equals(a == null ? null : a.getString(), b == null ? null : b.getString());
    }

    /** Records the field's value and, outside a dialog, writes it to the element (a clone sent as event when adopted). */
    protected void fieldChanged(AttrEditor attrEditor) {
        String name = attrEditor.getAttribute().getName();
        AttributeValue value = attrEditor.getValue();
        mEditedValues.put(name, value);
        if (!mDeferApply && !isPseudo(name))
            applyValues(Map.of(name, value == null ? NO_VALUE : value));
    }

    private static final AttributeValue NO_VALUE = new AttributeValue("");

    /**
     * The tag edits are written to: the element itself, or for an adopted element (one in its
     * document's tree) a clone of it that collects every edit.
     */
    private TagElem getWorkingTag() {
        if (!mElement.isAdopted())
            return (TagElem) mElement;
        if (mWorkingCopy == null)
            mWorkingCopy = (TagElem) mElement.clone();
        return mWorkingCopy;
    }

    private void applyValues(Map<String, AttributeValue> values) {
        if (!(mElement instanceof TagElem) || values.isEmpty())
            return;
        TagElem target = getWorkingTag();
        setValues(target, values);
        TagEditorEvent event = new TagEditorEvent(this);
        if (target != mElement)
            event.setDocFragment(new DocFragmentElem((DocumentElement) target.clone()));
        fireTagEditorEvent(event);
    }

    private static void setValues(TagElem target, Map<String, AttributeValue> values) {
        for (Map.Entry<String, AttributeValue> e : values.entrySet()) {
            AttributeValue v = e.getValue() == NO_VALUE ? null : e.getValue();
            AttrBinder.setAttrValue(target, e.getKey(), v);
        }
    }

    private Map<String, AttributeValue> getEditedRealValues() {
        Map<String, AttributeValue> values = new LinkedHashMap<>();
        for (Object o : getEditedAttrValues().entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            String name = (String) e.getKey();
            if (!isPseudo(name))
                values.put(name, e.getValue() == null ? NO_VALUE : (AttributeValue) e.getValue());
        }
        return values;
    }

    /** Replaces the edited element by a modified one and tells the listeners (the fragment holds the new tag). */
    public void elementChanged(TagElem elem, boolean replaceEntireTag) {
        setElement(elem);
        TagEditorEvent event = new TagEditorEvent(this);
        event.setDocFragment(new DocFragmentElem(elem));
        fireTagEditorEvent(event);
    }

    // ---- insertion

    /** The element (its working clone when adopted) with the edited attribute values applied, as a fragment. */
    protected DocFragmentElem createInsertFragment() {
        if (!(mElement instanceof TagElem))
            return new DocFragmentElem(mElement);
        TagElem target = getWorkingTag();
        setValues(target, getEditedRealValues());
        return new DocFragmentElem(target);
    }

    /** Writes the edited values to the (new, not adopted) element, then builds the fragment with createInsertFragment. */
    public DocFragmentElem getInsertFragment() {
        if (mElement instanceof TagElem && !mElement.isAdopted())
            setValues((TagElem) mElement, getEditedRealValues());
        return createInsertFragment();
    }

    protected AttrEditorGroupPanel[] createCustomAttrPanels(String name) {
        return null;
    }

    protected boolean filterOutAttrPanel(String groupName) {
        return false;
    }

    /** True when the panel's layout depends on the tag, so a new element rebuilds it. */
    protected boolean isPanelTagDependent() {
        return false;
    }

    public JPanel getInsertPanel(TagEditor parent) {
        if (mInsertPanel == null) {
            mInsertPanel = new JPanel(new GridBagLayout());
            fillInsertPanel();
        }
        return mInsertPanel;
    }

    private void fillInsertPanel() {
        mInsertPanel.removeAll();
        TagDefinition td = mElement == null ? null : mElement.getTagDefinition();
        String group = td == null ? "" : td.getName();
        AttrEditorGroupPanel[] custom = createCustomAttrPanels(group);
        Set<String> covered = new HashSet<>();
        if (custom != null) {
            for (AttrEditorGroupPanel p : custom)
                for (AttrEditor ed : p.getAttrEditors())
                    if (ed.getAttribute() != null) {
                        covered.add(ed.getAttribute().getName());
                        fields().put(ed.getAttribute().getName(), ed); // the field shown is the one re-read
                    }
        }
        int row = 0;
        if (!filterOutAttrPanel(group)) {
            for (Map.Entry<String, AttrEditor> e : fields().entrySet()) {
                if (covered.contains(e.getKey()))
                    continue;
                mInsertPanel.add(new JLabel(e.getKey() + ":"), new GridBagConstraints(0, row, 1, 1, 0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
                int col = 1;
                for (JComponent c : e.getValue().getEditorComponents()) {
                    mInsertPanel.add(c, new GridBagConstraints(col, row, 1, 1, col == 1 ? 1.0 : 0, 0,
                            GridBagConstraints.WEST, col == 1 ? GridBagConstraints.HORIZONTAL
                                    : GridBagConstraints.NONE, new Insets(2, 0, 2, 2), 0, 0));
                    col++;
                }
                row++;
            }
        }
        if (custom != null) {
            for (AttrEditorGroupPanel p : custom) {
                mInsertPanel.add(p, new GridBagConstraints(0, row++, 4, 1, 1.0, 0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 0), 0, 0));
            }
        }
        mInsertPanel.revalidate();
        mInsertPanel.repaint();
    }

    /**
     * Host hook for runs without a user (headless): while set, showTagDialog shows no window; the hook fills the
     * editor's fields as a user would and returns true for OK, false for Cancel.
     */
    public static void setUserAnswer(Predicate<DefaultTagEditor> answer) {
        sUserAnswer = answer;
    }

    /**
     * Shows the tag's panel, scrolled within the screen, in a modal dialog; returns true on OK. Headless it
     * shows nothing and returns false. When editing (not inserting) the edited values are written on OK only.
     */
    public boolean showTagDialog(boolean insert) {
        if (GraphicsEnvironment.isHeadless() && sUserAnswer == null)
            return false;
        TagDefinition td = mElement.getTagDefinition();
        String name = td == null ? "" : td.getDisplayName();
        String title = name;
        if (insert) {
            try {
                title = new ResourceUtil().getMessage(ResourceKeys.baseName(), "insertTagDlgTitle", name);
            } catch (MissingResourceException e) {
                title = name;
            }
        }
        boolean ok;
        mModal = true;
        mDeferApply = !insert;
        try {
            if (sUserAnswer != null) {
                ok = sUserAnswer.test(this);
            } else {
                JScrollPane panel = new JScrollPane(getInsertPanel(this));
                Dimension size = panel.getPreferredSize();
                Dimension screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize();
                panel.setPreferredSize(new Dimension(Math.min(size.width + 20, screen.width - 40),
                        Math.min(size.height, screen.height - 120)));
                ok = JOptionPane.showConfirmDialog(null, panel, title, JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
            }
        } finally {
            mModal = false;
            mDeferApply = false;
        }
        if (!insert) {
            if (ok) {
                applyValues(getEditedRealValues());
                mEditedValues.clear();
                if (mAttrEditors != null)
                    for (Map.Entry<String, AttrEditor> e : mAttrEditors.entrySet())
                        mInitValues.put(e.getKey(), e.getValue().getValue());
            } else {
                mEditedValues.clear();
                initFields();
            }
        }
        return ok;
    }
}
