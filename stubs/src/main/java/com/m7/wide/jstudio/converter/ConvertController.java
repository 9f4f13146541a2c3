// Stand-in for the IDE's page-conversion driver: builds the wizard pages for a page and, on convert(),
// rewrites the page's element tree with the tag names and attributes its subclass and pages decide.
package com.m7.wide.jstudio.converter;

import com.m7.swing.wizard.WizardPage;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentMetaData;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.WebApp;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class ConvertController {
    private final WebApp mWebApp;
    private final ConvertWizard mWizard;
    private final URL mLocationUrl;
    private Document mDocument;
    private ConvertPropertiesPage mPropertiesPage;
    private final List<TagElem> mForms = new ArrayList<>();
    private final List<WizardPage> mFormPages = new ArrayList<>(), mFieldsPages = new ArrayList<>();
    private final Map<DocumentElement, Integer> mFormIndex = new IdentityHashMap<>();

    public ConvertController(WebApp webApp, ConvertWizard wizard, URL locationUrl) {
        mWebApp = webApp;
        mWizard = wizard;
        mLocationUrl = locationUrl;
        try {
            mDocument = DocumentFactory.newDocument(new DocumentMetaData(locationUrl, getDocType()), webApp); // the target type
            mDocument.load();
        } catch (Exception e) {
            mDocument = null;
        }
    }

    public WebApp getWebApp() { return mWebApp; }
    public ConvertWizard getWizard() { return mWizard; }

    /** The page's document; convert() rewrites it in place. */
    public Document getDocument() { return mDocument; }

    public ConvertPropertiesPage getPropertiesPage() { return mPropertiesPage; }
    public WizardPage getFormPage(int index) { return mFormPages.get(index); }

    public abstract String getNewTagName(DocumentElement tag);
    public abstract String getPrefix();
    public abstract String getPrefix(String tagName);
    public abstract String getTagLibUID();
    public abstract String getTagLibUID(String tagName);
    protected abstract WizardPage createConvertFormPage(TagElem tag, int index);
    protected abstract WizardPage createConvertFormFieldsPage(TagElem tag, int index);
    protected abstract ConvertPropertiesPage createPropertiesPage();
    protected abstract String getDocType();

    protected void convertProperties() {
    }

    protected void postTraverseAndCopy(DocumentElement newElem) {
    }

    protected void insertPageDirective() {
    }

    /** The properties page, then a form page and a fields page per form tag of the document. */
    public List<WizardPage> createPages() {
        List<WizardPage> pages = new ArrayList<>();
        mPropertiesPage = createPropertiesPage();
        pages.add(mPropertiesPage);
        if (mDocument == null)
            return pages;
        convertProperties(); // target taglibs bound first: the form pages create tags of them
        collectForms(mDocument.getRootElement());
        for (int i = 0; i < mForms.size(); i++) {
            mFormPages.add(createConvertFormPage(mForms.get(i), i));
            mFieldsPages.add(createConvertFormFieldsPage(mForms.get(i), i));
            pages.add(mFormPages.get(i));
            pages.add(mFieldsPages.get(i));
            markForm(mForms.get(i), i);
        }
        return pages;
    }

    private void collectForms(DocumentElement elem) {
        for (int i = 0, n = elem.getChildrenCount(); i < n; i++) {
            DocumentElement c = elem.getChild(i);
            if ("form".equalsIgnoreCase(ConvertUtil.getTagName(c)) && c instanceof TagElem)
                mForms.add((TagElem) c);
            else
                collectForms(c);
        }
    }

    private void markForm(DocumentElement elem, int index) {
        mFormIndex.put(elem, index);
        for (int i = 0, n = elem.getChildrenCount(); i < n; i++)
            markForm(elem.getChild(i), index);
    }

    /** Converts the document (its taglibs bound in createPages): the element tree, then the page directive. */
    public void convert() {
        if (mDocument == null)
            return;
        if (mPropertiesPage == null)
            createPages();
        mPropertiesPage.ensureContentsCreated();
        for (int i = 0; i < mForms.size(); i++) {
            mFormPages.get(i).ensureContentsCreated();
            mFieldsPages.get(i).ensureContentsCreated();
        }
        DocumentElement root = mDocument.getRootElement();
        convertChildren(root);
        postTraverseAndCopy(root);
        insertPageDirective();
    }

    private void convertChildren(DocumentElement parent) {
        List<DocumentElement> children = parent.getChildren();
        List<DocumentElement> ends = new ArrayList<>();
        for (DocumentElement c : children)
            if (c instanceof TagElem && ((TagElem) c).mEndTag != null)
                ends.add(((TagElem) c).mEndTag);
        for (DocumentElement c : children)
            if (!containsSame(ends, c))
                parent.removeChild(c);
        for (DocumentElement c : children) {
            if (containsSame(ends, c) || isSkipped(c))
                continue;
            boolean hadEnd = c instanceof TagElem && ((TagElem) c).mEndTag != null;
            DocumentElement conv = convertElement(parent, c);
            if (conv == null)
                continue;
            if (conv != c && hadEnd && conv instanceof TagElem)
                ElementUtil.appendEndedTag(parent, (TagElem) conv);
            else
                parent.appendChild(conv);
        }
    }

    private static boolean containsSame(List<DocumentElement> list, DocumentElement e) {
        for (DocumentElement x : list)
            if (x == e)
                return true;
        return false;
    }

    private boolean isSkipped(DocumentElement elem) {
        for (WizardPage p : mFieldsPages)
            if (((ConvertFormFieldsPage) p).skipTag(elem))
                return true;
        return false;
    }

    /** The converted form of elem (its children converted too); elem itself when it is kept. */
    protected DocumentElement convertElement(DocumentElement parent, DocumentElement elem) {
        if (!(elem instanceof TagElem) || elem.getType() != 3) {
            if (elem.getChildrenCount() > 0)
                convertChildren(elem);
            return elem;
        }
        TagElem tag = (TagElem) elem;
        String newName = isConverted(tag) ? getNewTagName(tag) : null;
        TagElem newTag = newName == null ? null : mDocument.createTagElement(getPrefix(newName), newName);
        if (newTag == null) {
            convertChildren(tag);
            return tag;
        }
        Map<String, Object> attrs = new HashMap<>(tag.getAttributeValues());
        attrs.putAll(convertedAttributes(tag));
        for (Map.Entry<String, Object> e : attrs.entrySet()) {
            Object v = e.getValue();
            if (v != null)
                newTag.setAttributeValue(e.getKey(), v instanceof AttributeValue ? (AttributeValue) v : new AttributeValue(v.toString()));
        }
        for (DocumentElement c : tag.getChildren()) {
            tag.removeChild(c);
            newTag.appendChild(c);
        }
        convertChildren(newTag);
        return newTag;
    }

    private boolean isConverted(TagElem tag) {
        String name = ConvertUtil.getTagName(tag);
        Integer fi = mFormIndex.get(tag);
        if (fi != null) {
            ConvertFormPage formPage = (ConvertFormPage) mFormPages.get(fi);
            if (tag == mForms.get(fi))
                return formPage.convertTag(name);
            ConvertFormFieldsPage fields = (ConvertFormFieldsPage) mFieldsPages.get(fi);
            String formName = ConvertUtil.getTagName(mForms.get(fi));
            if (formPage.convertTag(formName) && (fields.mModel.getIndexOf(tag) >= 0 || "option".equalsIgnoreCase(name)))
                return true;
        }
        return mPropertiesPage.convertTag(name);
    }

    private Map<String, Object> convertedAttributes(TagElem tag) {
        Map<String, Object> m = new HashMap<>();
        putAll(m, mPropertiesPage.getConvertedAttributes(tag));
        Integer fi = mFormIndex.get(tag);
        if (fi != null) {
            if (tag == mForms.get(fi))
                putAll(m, ((ConvertFormPage) mFormPages.get(fi)).getConvertedAttributes(tag));
            else
                putAll(m, ((ConvertFormFieldsPage) mFieldsPages.get(fi)).getConvertedAttributes(tag));
        }
        return m;
    }

    private static void putAll(Map<String, Object> m, Map add) {
        if (add != null)
            for (Object k : add.keySet())
                m.put(String.valueOf(k), add.get(k));
    }
}
