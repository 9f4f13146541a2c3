/*
 * Wizard that generates a data table's content through an enumerated-variable wizard, with an
 * extra page for header, footer and sort choices. The constructor gives the base wizard a single
 * DataTableGenerator and creates the page, and initContents then adds the page after the inherited
 * ones. getFragment copies the page's sort attribute values onto the table element and its
 * checkbox states onto the generator, and only then lets the base class build the fragment. The
 * page's controls exist only after its createContents has run. The sort controls are built only
 * for the MyFaces dataTable tag.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.swing.RowPanel;
import com.m7.swing.wizard.WizardPage;
import com.m7.util.SpringTableHelper;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.DataTableGenerator;
import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.bind.wizards.EnumVarWizard;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.AttrEditorFactory;
import com.m7.wide.tagedit.AttrEditorUtil;
import com.m7.wide.tagedit.TagEditInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class DataTableWizard extends EnumVarWizard
{
    //
    // D A T A
    //

    private DocumentElement mElement;
    /**
     * Created in the constructor before initContents runs, because initContents adds it as a page.
     */
    private HeaderFooterPage mHeaderFooterPage;

    //
    // M E T H O D S
    //

    private static List getDataTableGenerators(DataTableElem dataTableElem) {
        List results = new ArrayList();
        results.add(new DataTableGenerator(dataTableElem));
        return results;
    }

    public DataTableWizard
    (
        DataTableElem element,
        String        sHelpId
    )
    {
        // Generated content is inserted at the table element's model offset.
        super(getDataTableGenerators(element), element.getDocument(),
              null, element.getModelOffset(), false);
        mElement = element;
        mHeaderFooterPage = new HeaderFooterPage(element);
        setHelpId(sHelpId);
        // Called only after mHeaderFooterPage is assigned; if it ran earlier, addPage would
        // receive null.
        initContents();
    }

    protected DocumentElement getElement() {
        return mElement;
    }

    private DataTableGenerator getDataTableContentGenerator() {
        return (DataTableGenerator)getGenerator();
    }

    protected void initContents() {
        super.initContents();
        setWindowTitle(JSFResourceUtil.getInstance().getMessage
            (ResourceKeys.actionBaseName(), "dataTableWizard.title"));
        addPage(mHeaderFooterPage);
    }

    /**
     * The sort attributes are set directly on the element, and only when the page returns a value.
     * The generator flags must be set before super.getFragment builds the content.
     */
    public DocFragmentElem getFragment() {

        AttributeValue av = mHeaderFooterPage.getSortColumnAttr();
        if (av != null) {
            mElement.setAttributeValue("sortColumn", av);
        }
        av = mHeaderFooterPage.getSortAscendingAttr();
        if (av != null) {
            mElement.setAttributeValue("sortAscending", av);
        }
        DataTableGenerator contentGenerator = getDataTableContentGenerator();
        contentGenerator.setShouldGenerateHeaders(mHeaderFooterPage.shouldGenerateHeader());
        contentGenerator.setShouldGenerateFooters(mHeaderFooterPage.shouldGenerateFooter());
        contentGenerator.setShouldGenerateSortHeaders(mHeaderFooterPage.shouldGenerateSortHeader());
        return super.getFragment();
    }

    /**
     * Fixed page size for this wizard.
     */
    public Dimension getPreferredPageDimension()
    {
        return new Dimension(380, 240);
    }

    //
    // S T A T I C   C L A S S E S
    //

    private static class HeaderFooterPage extends WizardPage
    {
        //
        // D A T A
        //

        private JCheckBox mGenerateHeaderCheckBox;
        private JCheckBox mGenerateFooterCheckBox;
        /**
         * Stays null unless the element is the MyFaces dataTable; shouldGenerateSortHeader checks
         * for that.
         */
        private JCheckBox mGenerateSortHeaderCheckBox;
        private DataTableElem mElement;
        /**
         * Holds the label and editor rows for sortColumn and sortAscending. It is enabled only
         * while the sort header box is ticked.
         */
        private JPanel mInnerPanel;
        /**
         * Null when the sort controls were not built, which makes getSortColumnAttr return null.
         */
        private AttrEditor mSortColumnAttrEditor;
        private AttrEditor mSortAscendingAttrEditor;

        //
        // M E T H O D S
        //

        protected HeaderFooterPage(DataTableElem element)
        {
            super("HeaderFooterPage");

            mElement = element;

            setTitle(JSFResourceUtil.getInstance().getMessage
                (ResourceKeys.actionBaseName(),
                 "dataTableWizard.headerFooterPage.title"));
            setDescription(JSFResourceUtil.getInstance().getMessage
                (ResourceKeys.actionBaseName(),
                 "dataTableWizard.headerFooterPage.desc"));
            // The page counts as complete from the start, since every choice has a default.
            setPageComplete(true);
        }

        protected void createContents()
        {
            setLayout(new BorderLayout());
            setBorder(EMPTY_BORDER);

            RowPanel panel = new RowPanel();
            mGenerateHeaderCheckBox = new JCheckBox(JSFResourceUtil.
                getInstance().getMessage
            (ResourceKeys.actionBaseName(),
                 "dataTableWizard.headerFooterPage.genHeader"));
            // The header box starts ticked; the footer box further down starts unticked.
            mGenerateHeaderCheckBox.setSelected(true);
            panel.add(mGenerateHeaderCheckBox);

            // Sort controls appear only when the element's prefix matches the document's MyFaces
            // prefix and the tag name is dataTable.
            if (mElement.getTagPrefix().equals(FacesJSPUtil.
                       getMyFacesPrefix(mElement.getDocument())) &&
                "dataTable".equals(mElement.getTagDefinition().getName()))
            {
                // Add sort attrs controls.
                mGenerateSortHeaderCheckBox = new JCheckBox(JSFResourceUtil.
                    getInstance().getMessage
                (ResourceKeys.actionBaseName(),
                     "dataTableWizard.headerFooterPage.genSortHeader"));
                panel.addWithIndent(mGenerateSortHeaderCheckBox, 20);

                // Unticking the header box disables the sort header box. shouldGenerateSortHeader
                // then returns false even if that box is still ticked. The inner panel is not
                // touched here.
                mGenerateHeaderCheckBox.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        mGenerateSortHeaderCheckBox.setEnabled
                            (mGenerateHeaderCheckBox.isSelected());
                    }
                });
                // Sets every component of the inner panel to the sort header box's ticked state.
                mGenerateSortHeaderCheckBox.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        final boolean enabled = mGenerateSortHeaderCheckBox.isSelected();
                        for (int i = 0, n = mInnerPanel.getComponentCount();
                             i < n; i++) {
                            mInnerPanel.getComponent(i).setEnabled(enabled);
                        }
                    }
                });
                SpringLayout layout = new SpringLayout();
                mInnerPanel = new JPanel(layout);
                SpringTableHelper tableHelper = new SpringTableHelper(mInnerPanel);
                TagAttribute ta = mElement.getTagDefinition().getAttribute("sortColumn");
                mSortColumnAttrEditor = AttrEditorFactory.createAttrEditor(
                    mElement, ta);
                mSortColumnAttrEditor.setModalEditing(true);
                mSortColumnAttrEditor.setBindInfo(new TagEditInfo.BindInfo("attribute",
                                                                           "valref"));
                mInnerPanel.add(new JLabel(JSFResourceUtil.getInstance().getMessage
                    (ResourceKeys.myfacesBaseName(),
                 "taglib.dataTable.sortColumn") + ":"));
                // The returned count covers only the editor's components, so the increment adds
                // the label placed just before them. If the editor adds two components, the row is
                // given three cells.
                int countComponents = AttrEditorUtil.addEditorComponents
                    (mSortColumnAttrEditor, mInnerPanel);
                tableHelper.addRow(++countComponents);

                ta = mElement.getTagDefinition().getAttribute("sortAscending");
                mSortAscendingAttrEditor = AttrEditorFactory.createAttrEditor(
                    mElement, ta);
                mSortAscendingAttrEditor.setModalEditing(true);
                mSortAscendingAttrEditor.setBindInfo(new TagEditInfo.BindInfo("attribute",
                                                                              "valref"));
                mInnerPanel.add(new JLabel(JSFResourceUtil.getInstance().getMessage
                    (ResourceKeys.myfacesBaseName(),
                 "taglib.dataTable.sortAscending") + ":"));
                countComponents = AttrEditorUtil.addEditorComponents
                    (mSortAscendingAttrEditor, mInnerPanel);
                tableHelper.addRow(++countComponents);
                tableHelper.layout(0, 0, 4, 6);

                panel.addWithIndent(mInnerPanel, 40);
                // The inner panel starts disabled, matching the sort header box, which is created
                // unticked.
                for (int i = 0, n = mInnerPanel.getComponentCount();
                     i < n; i++) {
                    mInnerPanel.getComponent(i).setEnabled(false);
                }
            }

            mGenerateFooterCheckBox = new JCheckBox(JSFResourceUtil.
                getInstance().getMessage
            (ResourceKeys.actionBaseName(),
                 "dataTableWizard.headerFooterPage.genFooter"));
            mGenerateFooterCheckBox.setSelected(false);
            panel.add(mGenerateFooterCheckBox);

            add(panel, BorderLayout.NORTH);
        }

        /**
         * Needs createContents to have run, because the checkbox is created there.
         */
        protected boolean shouldGenerateHeader()
        {
            return mGenerateHeaderCheckBox.isSelected();
        }

        protected boolean shouldGenerateFooter()
        {
            return mGenerateFooterCheckBox.isSelected();
        }

        /**
         * True only when the sort controls exist, the box is enabled (the header box is ticked)
         * and the box itself is ticked.
         */
        protected boolean shouldGenerateSortHeader()
        {
            return mGenerateSortHeaderCheckBox != null &&
                mGenerateSortHeaderCheckBox.isEnabled() &&
                mGenerateSortHeaderCheckBox.isSelected();
        }

        /**
         * Returns null when the sort controls were not built, so getFragment leaves sortColumn on
         * the element unchanged.
         */
        protected AttributeValue getSortColumnAttr() {
            return (mSortColumnAttrEditor == null) ?
                null : mSortColumnAttrEditor.getValue();
        }

        protected AttributeValue getSortAscendingAttr() {
            return (mSortAscendingAttrEditor == null) ?
                null : mSortAscendingAttrEditor.getValue();
        }
    }

}
