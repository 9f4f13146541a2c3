/*
 * Builds the wizard page where the user picks what the JSF conversion should do, and answers the
 * converter's questions from those choices. createContents must run before the query methods,
 * because it creates the checkboxes and the optional bundle tree they read. convertTag and
 * getConvertedAttributes decide, tag by tag, whether an anchor or image is rewritten and how its
 * attributes are renamed. Changes to the bundle checkbox or the tree selection call validatePage,
 * which refreshes the page message.
 */
package com.m7.wide.jsf.converter;

import com.m7.swing.GridPanel;
import com.m7.swing.SimpleTree;
import com.m7.util.CollectionUtil;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.converter.ConvertController;
import com.m7.wide.jstudio.converter.ConvertPropertiesPage;
import com.m7.wide.jstudio.converter.ConvertUtil;
import com.m7.wide.jstudio.converter.ConvertWizard;
import com.m7.wide.jstudio.util.JavaRsrcTree;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ConvertToJsfPropertiesPage extends ConvertPropertiesPage
{
    public ConvertToJsfPropertiesPage(ConvertController controller)
    {
        super(controller);
        setTitle(JSFResourceUtil.getInstance().getMessage(
                 ResourceKeys.converterBaseName(),"converter.jsf.title"));
        setDescription(JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.converterBaseName(),"converter.jsf.properties.desc"));
    }
    
    /**
     * Reads the view checkbox, which createContents selects by default.
     */
    boolean insertView()
    {
        return mView.isSelected();
    }
    
    /**
     * Returns false when no resource base names existed, because the bundle checkbox is then never
     * created.
     */
    boolean insertLoadBundle()
    {
        return (mLoadBundle!= null && mLoadBundle.isSelected());
    }
    
    /**
     * Returns the value selected in the base-name tree, or null when nothing is selected.
     */
    public String getBundleBaseName()
    {
        return (String) mBaseNamesTree.getSelectedValue();
    }
    
    /**
     * Matches tag names without regard to case and handles only "a" and "img". Any other name,
     * null included, gives false.
     */
    public boolean convertTag(String tagName)
    {
        if("a".equalsIgnoreCase(tagName))
        {
            return mA.isSelected(); 
        }
        else if("img".equalsIgnoreCase(tagName))
        {
            return mImg.isSelected();
        }
        return false;
    }
    
    /**
     * Returns null unless the tag is selected for conversion and carries its source attribute.
     * Otherwise the map pairs the old attribute name with null and puts its value under the new
     * name, e.g. <a href="x.jsp"> gives {href=null, value=x.jsp}.
     */
    public Map getConvertedAttributes(DocumentElement elem)
    {
        String tagName = ConvertUtil.getTagName(elem);
        if(convertTag(tagName))
        {
            if("a".equalsIgnoreCase(tagName) )
            {
                AttributeValue av = 
                    elem.getAttributeValue("href");
                if( av != null)
                {
                    Map<String,Object> atts = 
                        new HashMap<String, Object>();
                    atts.put("href", null);
                    atts.put("value", av);
                    return atts;
                }
            }
            else if ("img".equalsIgnoreCase(tagName) )
            {
                AttributeValue av = 
                    elem.getAttributeValue("src");
                if( av != null)
                {
                    Map<String,Object> atts = 
                        new HashMap<String, Object>();
                    atts.put("src", null);
                    atts.put("url", av);
                    return atts;
                }
            }
        }
        return null;
    }
    
    private JCheckBox mView;
    /**
     * Stays null, like mBaseNamesTree, when the localizer reports no base names.
     */
    private JCheckBox mLoadBundle;
    private SimpleTree mBaseNamesTree;
    private JCheckBox mA;
    private JCheckBox mImg;

    /**
     * Lays out every option in a two-column grid at the top of the page, with each option selected
     * at first. The bundle controls appear only when base names exist.
     */
    protected void createContents()
    {
        setLayout(new BorderLayout());
        setBorder(EMPTY_BORDER);
        
        GridPanel gp = new GridPanel(2);
            
         // The core tag prefix from the JSF controller becomes a message argument, so the view and
         // load-bundle labels show the prefix in use.
         ConvertToJsfController controller = 
                (ConvertToJsfController)((ConvertWizard)getWizard()).getConverterController();
         String prefix = controller.getCorePrefix();
        
        mView = new JCheckBox(JSFResourceUtil.getInstance().getMessage(
                 ResourceKeys.converterBaseName(),"converter.jsf.properties.view", new Object[]{prefix}));
        mView.setSelected(true);
        gp.add(mView, 2);
        
        // The localizer is asked for every base name it knows, and their presence decides whether
        // the load-bundle option is offered.
        Set baseNames = 
            ((ConvertWizard)getWizard()).getPlugin().getLocalizer(null).getAllBaseNames();
        
        if( ! baseNames.isEmpty())
        {
            mLoadBundle = new JCheckBox(JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.converterBaseName(),"converter.jsf.properties.loadBundle", new Object[]{prefix}));
            mLoadBundle.setSelected(true);
            
            JLabel baseNameLabel = new JLabel(JSFResourceUtil.getInstance().getMessage(
                        ResourceKeys.converterBaseName(),"converter.jsf.properties.baseName"));
                    mBaseNamesTree = new JavaRsrcTree(baseNames, true);
                    mBaseNamesTree.setVisibleRowCount(4);
                    // Because baseNames is known to be non-empty here, the sorted list always has
                    // a first element, and that alphabetically first name starts selected.
                    List sorted = CollectionUtil.sort(baseNames);
                    mBaseNamesTree.setSelectedValue(sorted.get(0));
             
             gp.add(mLoadBundle, 2);
             gp.add(baseNameLabel, 1, 30, 0);
             gp.add(new JScrollPane(mBaseNamesTree));
            
             // Each change of tree selection revalidates, so clearing the selection brings up the
             // empty-base-name message.
             mBaseNamesTree.getSelectionModel().
                addTreeSelectionListener(new TreeSelectionListener()
                {
                    public void valueChanged(TreeSelectionEvent e)
                    {
                        validatePage();
                    }
                    
                });
             
             // Unchecking load-bundle disables the tree, and checking it enables the tree again,
             // before revalidating.
             mLoadBundle.addActionListener(new ActionListener()
             {
                 public void actionPerformed(ActionEvent e)
                 {
                     boolean enable = mLoadBundle.isSelected();
                     mBaseNamesTree.setEnabled(enable);
                     validatePage();
                 }
             });
        }
        
        mA = new JCheckBox(JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.converterBaseName(),"converter.jsf.properties.a"));
        mA.setSelected(true);
        gp.add(mA, 2);
        
        mImg = new JCheckBox(JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.converterBaseName(),"converter.jsf.properties.img"));
        mImg.setSelected(true);
        gp.add(mImg, 2);
        
        add(gp, BorderLayout.NORTH);
    }
    
    private void validatePage()
    {
        // The null check on mLoadBundle comes first, so getBundleBaseName is only reached when the
        // tree was built. Both branches leave the page complete, and only the message differs.
        if( mLoadBundle != null && mLoadBundle.isSelected() && 
            getBundleBaseName() == null)
        {
            ConvertToJsfController controller = 
                (ConvertToJsfController)mController;
            // Message type 2: shown as a warning, the page stays complete
            setMessage(
                    JSFResourceUtil.getInstance().getMessage(
                    ResourceKeys.converterBaseName(),"converter.jsf.properties.emptyBaseName", new Object[]{controller.getCorePrefix()}),
                    2);
            setPageComplete(true);
        }
        else
        {
            setError(null);
            setPageComplete(true);
        }
    }
    
}
