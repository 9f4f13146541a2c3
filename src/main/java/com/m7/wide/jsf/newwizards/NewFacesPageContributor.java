/*
 * Adds a page to the new JSP wizard that asks whether to insert an f:view tag and which resource
 * bundle base name to load. Both answers are stored in per-project preferences and become the
 * defaults next time. addContent then edits the new page document. It ensures the JSF core tag
 * library is declared, with "f" as the preferred prefix. It wraps the html tag in f:view or
 * appends the view. It inserts an f:loadBundle with var "bundle" before the first ordinary tag.
 */
package com.m7.wide.jsf.newwizards;

import com.m7.swing.RowPanel;
import com.m7.swing.SimpleTree;
import com.m7.swing.wizard.WizardPage;
import com.m7.wide.WideEnv;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jsp.newwizards.NewJSPWizardContributor;
import com.m7.wide.jstudio.util.JavaRsrcTree;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.WebApp;

import java.awt.BorderLayout;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class NewFacesPageContributor extends NewJSPWizardContributor {

    private FacesInfoPage mFacesInfoPage;

    public NewFacesPageContributor(WebApp webApp) {
        super(webApp);
    }

    /**
     * Keys are per project: a project named shop gives "faces.shop.pageWizard.bundleBaseName".
     */
    private String getBundlePrefKey() {
        String projectName=getPlugin().getWebApp().getProject().getProjectName();
        return "faces."+projectName+".pageWizard.bundleBaseName";
    }
    private String getInsertViewPrefKey() {
        String projectName=getPlugin().getWebApp().getProject().getProjectName();
        return "faces."+projectName+".pageWizard.insertView";
    }

    private class FacesInfoPage extends WizardPage {

        private JCheckBox mInsertViewCheckbox;
        private SimpleTree mBaseNamesTree;

        public FacesInfoPage() {
            super("FacesInfoPage");
            setTitle(JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(), "newPage.title"));
            setDescription(JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(), "newPage.desc"));

            mInsertViewCheckbox=new JCheckBox(JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(), "newPage.insertView"),
                WideEnv.getEnv().getPreferenceManager().getBoolean(getInsertViewPrefKey(), true));

            //get the resource bases and select the selected one
            Set baseNames=NewFacesPageContributor.this.getPlugin().getLocalizer(null).getAllBaseNames();
            //create & init the tree
            mBaseNamesTree=new JavaRsrcTree(baseNames, true);
            //load the previously selected resource
            String defaultBaseName=WideEnv.getEnv().getPreferenceManager().getString(getBundlePrefKey());
            // Restores the base name chosen the last time for this project.
            mBaseNamesTree.setSelectedValue(defaultBaseName);
        }

        public boolean isInsertViewTag() {
            return mInsertViewCheckbox.isSelected();
        }
        public String getBundleBaseName() {
            return (String) mBaseNamesTree.getSelectedValue();
        }

        protected void createContents() {
            setLayout(new BorderLayout());
            RowPanel panel=new RowPanel();
            panel.add(mInsertViewCheckbox);
            panel.add(new JLabel(JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(), "newPage.baseName")));
            panel.addWithSpacing(new JScrollPane(mBaseNamesTree), 2);
            add(panel, BorderLayout.CENTER);
        }
    }

    protected String getPluginType() {
        return "com.m7.webapp.plugin.jsf";
    }

    public WizardPage[] getPages() {
        // A new page is created on each call and kept in the field. addContent reads its choices,
        // so getPages must run before addContent.
        mFacesInfoPage=new FacesInfoPage();
        return new WizardPage[] {mFacesInfoPage};
    }

    public void addContent(Document document) {

        String baseName=mFacesInfoPage.getBundleBaseName();
        boolean isInsertViewTag=mFacesInfoPage.isInsertViewTag();
        //store the options for later use
        WideEnv.getEnv().getPreferenceManager().setString(getBundlePrefKey(), baseName);
        WideEnv.getEnv().getPreferenceManager().setBoolean(getInsertViewPrefKey(), isInsertViewTag);

        //exit if we have no tags to insert
        if(!isInsertViewTag && baseName==null) {
            return;
        }

        //get the prefix for the core tag library or insert it if needed
        String corePrefix=DocModifierUtil.insertTagLib(document, "f", "http://java.sun.com/jsf/core");
        if(corePrefix==null) {
            return;
        }

        //add the default f:view tag
        if(isInsertViewTag
        && ElementIteratorUtil.getFirstTag(document, "view", corePrefix)==null) {
            TagElem viewTag=document.createTagElement(corePrefix, "view");
            //wrap the <html> tag if one is present, otherwise add at the end
            TagElem mainTag=ElementIteratorUtil.getFirstInternalTag(document, "html", null);
            // A missing or external html tag cannot be wrapped, so the view is appended at the end
            // of the document.
            if(mainTag==null || mainTag.isExternal()) {
                document.getModifier().replace(new Range(document.getLength(), 0), new DocFragmentElem(viewTag));
            } else {
                // A clone of html is wrapped in the view, and the fragment replaces the original
                // html range.
                DocFragmentElem fragment=new DocFragmentElem((TagElem)mainTag.clone());
                fragment.wrap(viewTag);
                document.getModifier().replace(mainTag.getRange(), fragment);
            }
        }

        //if a resource bundle has been selected: add an f:loadBundle tag
        if(baseName!=null) {
            TagElem loadBundleTag=document.createTagElement(corePrefix, "loadBundle");
            loadBundleTag.setAttributeValue("basename", new AttributeValue(baseName));
            loadBundleTag.setAttributeValue("var", new AttributeValue("bundle"));
            //find the first tag that is not external, implied or a directive
            TagElem firstTag=null;
            ElementIterator iter=document.getElementIterator(new Range(0, document.getLength()), ElementIterator.TAGS_ONLY, null);
            while(iter.hasNext()) {
                TagElem tag=(TagElem)iter.next();
                // Skips tags that are external, implied or directives, such as the taglib
                // directive inserted above.
                if(tag.isExternal() || tag.isImplied() || tag.getTagDefinition().isDirective()) {
                    continue;
                }
                firstTag=tag;
                break;
            }
            if(firstTag!=null) {
                //add before the first tag
                firstTag.getParent().insertChildBefore(loadBundleTag, firstTag);
            } else {
                //otherwise add at the end
                document.getModifier().replace(new Range(document.getLength(), 0), new DocFragmentElem(loadBundleTag));
            }
        }

    }
}
