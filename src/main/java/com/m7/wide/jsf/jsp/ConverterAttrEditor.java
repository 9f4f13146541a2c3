/*
 * Provides the property-sheet editor for a JSF tag's converter attribute, which covers two
 * exclusive ways of converting: a converter id from the project's JSF configuration in the
 * converter attribute, or a nested convertDateTime/convertNumber tag. Outside table mode the
 * editor shows a read-only summary built by setEditorComponentValue, and all changes go through
 * customEdit. customEdit opens a wizard page that works on a clone of the tag, and the tag editor
 * gets the clone only when the dialog is confirmed. Converter lookups all go through the
 * CompoundFacesConfig of the JSF plugin.
 */
package com.m7.wide.jsf.jsp;

import com.m7.swing.RowPanel;
import com.m7.swing.wizard.WizardDialog;
import com.m7.swing.wizard.WizardPage;
import com.m7.util.SwingUtil;
import com.m7.wide.ConfigException;
import com.m7.wide.doceditor.marker.ElemMarker;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.config.CompoundFacesConfig;
import com.m7.wide.jsf.config.ConverterConfigElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jsp.JspTagDefinition;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.TagInserter;
import com.m7.wide.jstudio.tags.attr.AttrTextArea;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.mldoc.TagFinder.TagId;
import com.m7.wide.mldoc.TagLibrary;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorFactory;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Editor para o atributo <code>converter</code>.
 * Permite selecionar um conversor definido na configuração JSF ou criar
 * uma tag de conversor aninhada.
 */
public class ConverterAttrEditor extends DefaultAttrEditor {
    /**
     * Cria uma nova instância de ConverterAttrEditor
     */
    public ConverterAttrEditor(DocumentElement elem, TagAttribute attr) {
        super(elem, attr);
    }

    /**
     * Scans only the direct children of parent and returns the first one that isConverterTag
     * accepts, or null if none does, so grandchildren are never found.
     */
    private static TagElem getChildConverterTag(TagElem parent) {
        for (int i = 0; i < parent.getChildrenCount(); i++) {
            DocumentElement child = parent.getChild(i);

            if (child instanceof TagElem) {
                TagElem childTag = (TagElem)child;
                
                if (isConverterTag(childTag))
                    return childTag;
            }
        }

        return null;
    }

    /**
     * A tag counts as a converter only when it has a JspTagDefinition whose tag class the web app
     * reports as a subclass of javax.faces.webapp.ConverterTag; other kinds of definition are
     * rejected before the web app is consulted.
     */
    private static boolean isConverterTag(TagElem tag) {
        TagDefinition td = tag.getTagDefinition();
        
        if (!(td instanceof JspTagDefinition))
            return false;
        
        String tagClass = ((JspTagDefinition)td).getTagClassName();
        
        // The cast assumes the document's web app is a JavaWebApp, because isSubClass is only
        // available there.
        JavaWebApp webApp = (JavaWebApp)tag.getDocument().getWebApp();
        
        if (webApp.isSubClass(tagClass, "javax.faces.webapp.ConverterTag"))
            return true;
        else
            return false;
    }
    
    private static final String CONVERT_DATE_TIME_TAG = "convertDateTime";
    private static final String CONVERT_NUMBER_TAG = "convertNumber";
    private static final String CONVERTER_ATTR = "converter";
    
    /**
     * Resolves the standard converter tags in the JSF core taglib for this document, keeping their
     * order; any name that TagFinder cannot resolve is dropped, so the array holds zero to two
     * entries.
     */
    private static TagId[] getConverterTags(Document document) {
        String[] CONVERTER_TAG_NAMES = {CONVERT_DATE_TIME_TAG, CONVERT_NUMBER_TAG};
        List tagIds = new ArrayList(CONVERTER_TAG_NAMES.length);
        
        for (int i = 0; i < CONVERTER_TAG_NAMES.length; i++) {
            TagId tagId = TagFinder.getTagByTaglibUid(document, "http://java.sun.com/jsf/core", 
                CONVERTER_TAG_NAMES[i]);
            
            if (tagId != null)
                tagIds.add(tagId);
        }
        
        return (TagId[])tagIds.toArray(new TagId[tagIds.size()]);
    }
    
    /**
     * Builds the multi-line summary shown in the text area: the tag's display name, then one
     * tab-indented "name: value" line per attribute; for example, a tag with two attributes gives
     * three lines.
     */
    private static String getConverterTagDisplayStr(TagElem tag) {
        StringBuffer buffer = new StringBuffer();
        TagDefinition td = tag.getTagDefinition();
        
        buffer.append(td.getDisplayName());
        
        List attrNames = tag.getAttributeNames();
        
        // With no attributes the result is only the display name, with no trailing newline, so the
        // text area keeps a single row.
        if (!attrNames.isEmpty()) {
            buffer.append("\n\t");
            
            for (Iterator iter = attrNames.iterator(); iter.hasNext();) {
                String attrName = (String)iter.next();
                
                buffer.append(td.getAttribute(attrName).getName());
                buffer.append(": ");
                buffer.append(tag.getAttributeValue(attrName).getString());

                // The separator is appended only between attributes, so the last line carries no
                // newline.
                if (iter.hasNext())
                    buffer.append("\n\t");
            }
        }
        
        return buffer.toString();
    }
    
    /**
     * Two tags are the same only if both the tag name and the taglib URL match, so a same-named
     * tag from another library is treated as different.
     */
    private static final boolean isSameTag(TagElem tag, TagId tagId) {
        TagLibrary tagLib = ElementUtil.getTagLib(tag);
        
        return (tag.getTagDefinition().getName().equals(tagId.mTagName) &&
            tagLib.getUrl().equals(tagId.mTagLibUrl));
    }

    // MÉTODOS ABSTRATOS IMPLEMENTADOS -----------------------------------------
    /**
     * Quando está sendo editado em modo de tabela, retorna o componente
     * padrão; caso contrário, retorna um <code>JTextArea</code>
     */
    public JComponent createEditorComponent() {
        // In table mode the default editor is kept, because the converter tag text cannot be shown
        // there.
        if (isTableEditing())
            return super.createEditorComponent();
        else {
            JTextArea pane = new AttrTextArea(this, false);
            pane.setLineWrap(false);
            pane.setWrapStyleWord(false);
            pane.setEditable(false);
            // The text area only displays the value; making it unfocusable sends the user to the
            // custom editor for changes.
            pane.setFocusable(false); // forçar foco em outro componente, pois editor customizado
            return pane;
        }
    }

    /**
     * Coloca o valor de atributo de uma forma legível. Se estiver usando
     * o <code>JTextArea</code>, redefine o número de linhas para corresponder 
     * com o tamanho do texto
     */
    protected void setEditorComponentValue(String valueStr) {
        if (isTableEditing())
            super.setEditorComponentValue(valueStr);
        else {
            // A non-null value is treated as a converter id and replaced by that converter's
            // display name when the configuration defines one; otherwise the raw id is shown.
            if (valueStr != null) {
                // Verificar se binding é para um nome de conversor, e usar
                // nome de exibição na caixa de texto somente.
                CompoundFacesConfig cfc = ((FacesPlugin)getElement().getDocument().
                    getWebApp().getPlugin("com.m7.webapp.plugin.jsf")).getCompoundFacesConfig();
                ConverterConfigElem converter = cfc.getConvertersMap().get(valueStr);
                
                if (converter != null) {
                    String displayName = converter.getDisplayName();
                    
                    if (displayName != null)
                        valueStr = displayName;
                }
            } else {
                TagElem converter = getChildConverterTag((TagElem)getElement());
                
                if (converter != null)
                    valueStr = getConverterTagDisplayStr(converter);
            }

            super.setEditorComponentValue(valueStr);

            JTextArea component = (JTextArea)getEditorComponent();
            // Resizes the text area to fit the text, with at least one row; for example, a nested
            // tag with two attributes shows three rows.
            component.setRows(Math.max(component.getLineCount(), 1));            
        }
    }
    
    /**
     * Redefinido para indicar que existe um editor customizado, exceto quando
     * o conteúdo do elemento está sendo editado em uma tabela (não existe texto
     * das tags, no caso).
     */
    public boolean hasCustomEditor() {
        return !isTableEditing();
    }

    /**
     * Combo entry that holds a standard converter tag id, a configured converter, or neither (the
     * "none" entry and the blank separators). Equality and hash use only the display text, so two
     * entries with the same text compare equal.
     */
    private static class ConverterComboItem {
        private TagId mTagId;
        private ConverterConfigElem mConverter;
        private String mText;

        public ConverterComboItem(TagId tagId, Document document) {
            mTagId = tagId;
            
            try {
                TagLibrary tagLib = TagLibrary.getTagLibrary(tagId.mTagLibUrl, document);
                mText = tagLib.getTagDefinition(tagId.mTagName).getDisplayName();
            } catch (ConfigException e) {
                // If the taglib cannot be loaded, the exception message becomes the entry's text,
                // so the entry still appears in the list.
                mText = e.getMessage();
            }
        }
        
        public ConverterComboItem(ConverterConfigElem converter) {
            mConverter = converter;
            mText = converter.getDisplayName();
            
            // Configured converters without a display name fall back to their converter id.
            if (mText == null)
                mText = converter.getConverterId();
        }
        
        public ConverterComboItem(String text) {
            assert text != null;
            mText = text;
        }

        public TagId getTagId() {
            return mTagId;
        }
        
        public ConverterConfigElem getConverter() {
            return mConverter;
        }

        /**
         * @see java.lang.Object#toString()
         */
        public String toString() {
            return mText;
        }
        
        /**
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public boolean equals(Object other) {
            return ((other instanceof ConverterComboItem) 
                    && ((ConverterComboItem)other).mText.equals(mText));
        }
        
        /**
         * @see java.lang.Object#hashCode()
         */
        public int hashCode() {
            return mText.hashCode();
        }
    }

    /**
     * Wizard page that edits a clone of the tag, so changes made in the combo or the nested editor
     * do not touch the document until customEdit hands the clone to the tag editor.
     */
    private static class ConverterPage extends WizardPage {
        private TagElem mTag;
        private JComboBox mConverterCombo;
        private JPanel mConverterEditorPanel;
        
        public ConverterPage(TagElem tag) {
            super("ConverterPage");
            mTag = (TagElem)tag.clone();
            setTitle(JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.actionBaseName(), "converterPage.title"));
            setDescription(JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.actionBaseName(), "converterPage.desc"));            
        }
        
        public TagElem getModifiedTag() {
            return mTag;
        }

        /**
         * Builds the combo in this order: "none", a blank separator, the standard converter tags,
         * then, if any exist, another separator and the configured converters. It preselects the
         * entry that matches the clone's current state.
         */
        private void createConvertersCombo() {
            List<ConverterComboItem> items = new ArrayList<ConverterComboItem>();
            Document document = mTag.getDocument();
            ConverterComboItem noneComboItem = new ConverterComboItem(
                JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(), 
                    "converterPage.noneComboItem"));

            // Criar combo com as tags dos conversores no início:
            TagElem currConverter = getChildConverterTag(mTag);
            String currConverterId = ElementUtil.getFixedAttrValue(
                mTag, CONVERTER_ATTR);
            ConverterComboItem selComboItem = null;
            
            // "None" is preselected only when there is neither a nested converter tag nor a fixed
            // converter attribute value.
            if ((currConverter == null) && (currConverterId == null)) // nenhum conversor
                selComboItem = noneComboItem;
            
            items.add(noneComboItem);
            
            items.add(new ConverterComboItem("")); // linha de separação
            
            TagId[] tagIds = getConverterTags(document);
            
            for (int i = 0; i < tagIds.length; i++) {
                TagId tagId = tagIds[i];
                ConverterComboItem item = new ConverterComboItem(tagId, document);
                
                // A nested converter tag is matched before the converter attribute is checked, so
                // if both exist, the tag item is the one selected.
                if ((selComboItem == null) && (currConverter != null) && 
                    isSameTag(currConverter, tagId))
                    
                    selComboItem = item;
                
                items.add(item);
            }
            
            // Criar combo com os conversores definidos no projeto:
            CompoundFacesConfig cfc = ((FacesPlugin)document.
                getWebApp().getPlugin("com.m7.webapp.plugin.jsf")).getCompoundFacesConfig();
            List<ConverterConfigElem> converters = cfc.getConverters();
            
            if (!converters.isEmpty()) {
                items.add(new ConverterComboItem("")); // linha de separação
                
                for (ConverterConfigElem converter:converters) {
                    // Converters without an id are skipped, because selecting one must write its
                    // id into the converter attribute.
                    if (converter.getConverterId() == null) continue; // for-class converters have no id
                    ConverterComboItem item = new ConverterComboItem(converter);
                    
                    if ((selComboItem == null) && (currConverterId != null) &&
                        currConverterId.equals(converter.getConverterId()))
                        
                        selComboItem = item;
                    
                    items.add(item);
                }
            }
                
            mConverterCombo = new JComboBox(items.toArray());
            // If a current converter id matches no entry, selComboItem stays null and no item is
            // preselected. The action listener is added only afterwards, in createContents, so
            // this call does not run converterChanged.
            mConverterCombo.setSelectedItem(selComboItem);
        }
    
        /**
         * Applies the selected entry to the clone and rebuilds the editor panel. The converter
         * attribute is cleared first, so a tag choice and an id choice never coexist.
         */
        private void converterChanged() {
            ConverterComboItem comboItem = (ConverterComboItem)mConverterCombo.
                getSelectedItem();
            TagElem currConverter = getChildConverterTag(mTag);
            
            mTag.setAttributeValue(CONVERTER_ATTR, null);
            mConverterEditorPanel.removeAll();
            
            TagId tagId = ((comboItem != null) ? comboItem.getTagId() : null);
            
            // A standard tag entry keeps the existing nested tag if it is the same tag, so its
            // attributes are kept. Otherwise the existing tag is deleted and a fresh one is
            // appended.
            if (tagId != null) {
                TagElem editedTag = null;

                if (currConverter != null) {
                    if (isSameTag(currConverter, tagId))
                        editedTag = currConverter;
                    else
                        DocModifierUtil.deleteEntireTag(currConverter);
                }
                
                if (editedTag == null) {
                    editedTag = DocumentUtil.createTagElement(mTag.getDocument(), 
                        tagId.mTagName, tagId.mTagLibUrl);
                    mTag.appendChild(new DocFragmentElem(editedTag));
                }
                
                // Uses the registered tag editor if there is one, and otherwise a generic dynamic
                // editor. When neither exists, the panel stays empty.
                TagEditor tagEditor = TagEditorFactory.createTagEditor(editedTag);

                if (tagEditor == null)
                    tagEditor = TagInserter.createDynaTagEditor(editedTag, false);
                
                if (tagEditor != null)
                    mConverterEditorPanel.add(tagEditor.getInsertPanel(null));
            } else {
                if (currConverter != null)
                    DocModifierUtil.deleteEntireTag(currConverter);

                ConverterConfigElem converter = ((comboItem != null) ? comboItem.getConverter() : null);
                
                if (converter != null)
                    mTag.setAttributeValue(CONVERTER_ATTR, 
                        new AttributeValue(converter.getConverterId()));
            }
            
            // Revalidates from the root parent so the dialog lays out the newly added or removed
            // editor panel.
            Container container = SwingUtil.getRootParent(mConverterEditorPanel);
            container.invalidate();
            container.validate();
        }
        
        protected void createContents() {
            setLayout(new BorderLayout());
            setBorder(EMPTY_BORDER);
            
            RowPanel contentPanel = new RowPanel();
            // The combo must exist before the listener is attached, and mConverterEditorPanel must
            // exist before converterChanged runs at the end, because that method fills it.
            createConvertersCombo();
            mConverterCombo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    converterChanged();
                }
            });
            
            JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            comboPanel.add(new JLabel(JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(),
                "converterPage.comboLabel")));
            comboPanel.add(mConverterCombo);
            contentPanel.add(comboPanel);

            mConverterEditorPanel = new JPanel(new BorderLayout());
            contentPanel.addWithSpacing(mConverterEditorPanel, 15);
            
            add(contentPanel, BorderLayout.NORTH);
            // Runs once so the editor panel and the clone reflect the preselected entry before the
            // user changes anything.
            converterChanged();
        }
        
        /**
         * @see com.m7.swing.wizard.WizardPage#getPreferredSize()
         */
        public Dimension getPreferredSize() {
            return new Dimension(340, 240);
        }
    }

    /**
     * Always returns null; the result reaches the editor through elementChanged with the modified
     * clone, and only when the dialog is confirmed.
     */
    public AttributeValue customEdit() {
        TagElem tag = (TagElem)getElement();
        ConverterPage converterPage = new ConverterPage(tag);
        String title = JSFResourceUtil.getInstance().getMessage(
            ResourceKeys.actionBaseName(), "converterPage.title");
        
        if ( !WizardDialog.interact(converterPage, title) )
            return null;

        TagElem modifiedTag = converterPage.getModifiedTag();
        getTagEditor().elementChanged(modifiedTag, true);

        return null;
    }
    
    /**
     * Offers the keys of the configured converters map, which are the ids used by
     * setEditorComponentValue and navigateAttr, as completion values.
     */
    public Collection getCodeAssistEnum() {
        Document document = getElement().getDocument();
        
        CompoundFacesConfig cfc = ((FacesPlugin)document.
            getWebApp().getPlugin("com.m7.webapp.plugin.jsf")).getCompoundFacesConfig();
        
        return cfc.getConvertersMap().keySet();
    }

    public boolean isNavigable() {
        return true;
    }

    /**
     * When a fixed id resolves in the converters map, that configuration element is opened in its
     * editor; with no fixed value, the default navigation is used.
     */
    public void navigateAttr() {
        String id = ElementUtil.getFixedAttrValue(getElement(), getValue());

        if (id != null) {
            Document document = getElement().getDocument();
            
            CompoundFacesConfig cfc = ((FacesPlugin)document.
                getWebApp().getPlugin("com.m7.webapp.plugin.jsf")).getCompoundFacesConfig();
            TagElem converter = (TagElem)cfc.getConvertersMap().get(id);
            
            if (converter != null) {
                ElemMarker elemMarker = new ElemMarker(converter);
                elemMarker.open();
            }
        }
        else {
            super.navigateAttr();
        }
    }

}
