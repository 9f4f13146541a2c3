/*
 * Shows and edits the validator child tags of a JSF component tag. The read-only text area lists
 * each direct child whose tag class extends javax.faces.webapp.ValidatorTag, one validator per
 * line. customEdit opens a dialog holding a ValidatorsPanel, which works on a clone of the tag.
 * Its add popup offers core validator tags, Tomahawk or Extensions validator tags, and validators
 * registered in the faces config. On OK the clone's original validator children are replaced by
 * the edited list, and the clone is passed to the tag editor through elementChanged.
 * ValidatorMenuItem carries either a tag id or a configured validator from the popup to the
 * panel's action handler.
 */
package com.m7.wide.jsf.jsp;

import com.m7.swing.EditableListPanel;
import com.m7.swing.RowPanel;
import com.m7.wide.ConfigException;
import com.m7.wide.doceditor.ImageCache;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.config.CompoundFacesConfig;
import com.m7.wide.jsf.config.ValidatorConfigElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jsp.JspTagDefinition;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.TagInserter;
import com.m7.wide.jstudio.tags.attr.AttrTextArea;
import com.m7.wide.jstudio.util.OkDialog;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.mldoc.TagLibrary;
import com.m7.wide.mldoc.xml.XmlDocumentUtil;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class ValidatorsAttrEditor extends DefaultAttrEditor
{
	private static final String		VALIDATE_LONG_RANGE_TAG = "validateLongRange";		// core 
	private static final String	 	VALIDATE_LENGTH_TAG = "validateLength";
	private static final String		VALIDATE_DOUBLE_RANGE_TAG = "validateDoubleRange";
	/**
	 * A generic validator tag refers to a faces-config validator through its validatorId
	 * attribute; both display and duplicate checks look it up by that id.
	 */
	private static final String		VALIDATOR_TAG = "validator";
	private static final String		VALIDATOR_ID_ATTR = "validatorId";
	private static final String		VALIDATE_CREDIT_CARD = "validateCreditCard";
	private static final String		VALIDATE_EMAIL = "validateEmail";					// Tomahawk & Extensions 
	
	private static final String		VALIDATE_EQUAL = "validateEqual";					//Tomahawk & Extensions
	private static final String		VALIDATE_ISBN = "validateISBN";						//Extensions
	private static final String		VALIDATE_REGEXPR = "validateRegExpr";				// Extensions & Tomahawk

	
	public 
	ValidatorsAttrEditor(DocumentElement elem,
					 	TagAttribute ta)
	{
		super(elem, ta);
	}



	/**
	 * Scans only direct children, in document order, and skips non-tag children such as text; the
	 * result is empty when there are no validators.
	 */
	private static List		
	getChildValidatorTags(TagElem parent)
	{
		List	validatorTags;
		
		validatorTags = new ArrayList();
		for(int i=0; i < parent.getChildrenCount(); i++)
		{
			DocumentElement	child;
			
			child = parent.getChild(i);
			if( child instanceof TagElem )
			{
				TagElem	childTag;
				
				childTag = (TagElem)child;
				if( isValidatorTag(childTag) )
				{
					validatorTags.add(childTag);
				}
			}
		}
		
		return validatorTags;
	}
	
	
	/**
	 * True only for JSP tag definitions whose handler class the web app reports as a subclass of
	 * javax.faces.webapp.ValidatorTag; any other definition counts as not a validator.
	 */
	private static boolean		
	isValidatorTag(TagElem 	tag)
	{
		TagDefinition	td;
		
		td = tag.getTagDefinition();
		if( !(td instanceof JspTagDefinition) )
		{
			return false;
		}
			
		String tagClass;
			
		tagClass = ((JspTagDefinition) td).getTagClassName();
		JavaWebApp webApp = (JavaWebApp) tag.getDocument().getWebApp();		
		if (webApp.isSubClass(tagClass, "javax.faces.webapp.ValidatorTag"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	
	/**
	 * Get all the validator tags currently supported.
	 * 
	 * @return tags.
	 */
	protected static TagFinder.TagId[] getValidatorTags(Document document)
	{
		// The core validators are always looked up. Tomahawk is checked first and Extensions only
		// when Tomahawk is absent, so at most one extra set is added. The Tomahawk set has no
		// validateISBN. A name that the document's tag libraries cannot resolve returns null and
		// is left out.
		final String VALIDATOR_TAG_NAMES[] = {
				VALIDATE_LONG_RANGE_TAG, VALIDATE_LENGTH_TAG, VALIDATE_DOUBLE_RANGE_TAG };
		final String EXT_VALIDATOR_TAG_NAMES[] = {
				 VALIDATE_CREDIT_CARD, VALIDATE_EMAIL, VALIDATE_EQUAL, VALIDATE_ISBN, VALIDATE_REGEXPR, };		
		final String TOMAHAWK_VALIDATOR_TAG_NAMES[] = {
				 VALIDATE_CREDIT_CARD, VALIDATE_EMAIL, VALIDATE_EQUAL, VALIDATE_REGEXPR, };

				 
		List tagIds = new ArrayList(VALIDATOR_TAG_NAMES.length + EXT_VALIDATOR_TAG_NAMES.length);
		
		for (int i = 0;  i < VALIDATOR_TAG_NAMES.length;  i++)
		{
			TagFinder.TagId tagId = TagFinder.getTagByTaglibUid(
								  document, "http://java.sun.com/jsf/core", VALIDATOR_TAG_NAMES[i]);
			if (tagId != null)										  
			{
				tagIds.add(tagId);
			}
		}
		
		if (FacesJSPUtil.isMyFaces(document, "http://myfaces.apache.org/tomahawk"))
		{
			for (int i = 0;  i < TOMAHAWK_VALIDATOR_TAG_NAMES.length;  i++)
			{
				TagFinder.TagId tagId = TagFinder.getTagByTaglibUid(
							   document, "http://myfaces.apache.org/tomahawk", TOMAHAWK_VALIDATOR_TAG_NAMES[i]);
				if (tagId != null)										  
				{
					tagIds.add(tagId);
				}
			}
		}
        else if (FacesJSPUtil.isMyFaces(document, "http://myfaces.apache.org/extensions"))
        {		
			for (int i = 0;  i < EXT_VALIDATOR_TAG_NAMES.length;  i++)
			{
				TagFinder.TagId tagId = TagFinder.getTagByTaglibUid(
						   document, "http://myfaces.apache.org/extensions", EXT_VALIDATOR_TAG_NAMES[i]);
				if (tagId != null)										   
				{
					tagIds.add(tagId);
				}
			}
		}

		return (TagFinder.TagId[])tagIds.toArray(new TagFinder.TagId[tagIds.size()]);
	}
	
	/**
	 * A generic validator tag whose validatorId is registered in the faces config is shown as that
	 * validator's display name, or as its id if it has none. Every other tag, including a generic
	 * one with no id or an unknown id, is shown as the definition's display name followed by its
	 * attributes. Example with minimum=1 and maximum=5: list form gives "<name> (minimum: 1,
	 * maximum: 5)", and attribute-edit form gives "<name>\n\tminimum: 1\n\tmaximum: 5".
	 */
	private static String		
	getValidatorTagDisplayStr(TagElem 	tag,
							  boolean	isAttrEdit)
	{
		StringBuffer	buffer;
		
		buffer = new StringBuffer();

		TagDefinition	td = tag.getTagDefinition();
		
		if( td.getName().equals(VALIDATOR_TAG) )
		{
			String		id = ElementUtil.getFixedAttrValue(tag, VALIDATOR_ID_ATTR);
			
			if( id != null )
			{
				Document			document;
				CompoundFacesConfig	cfc;
				ValidatorConfigElem 	validator;
				
				document = tag.getDocument();
				cfc = ((FacesPlugin)document.getWebApp().getPlugin("com.m7.webapp.plugin.jsf")).
													getCompoundFacesConfig();
				// An id that is missing from the map falls through to the generic
				// name-and-attributes form below.
				validator = cfc.getValidatorsMap().get(id);
									
				if( validator != null )
				{
					String	displayName = validator.getDisplayName();
					
					if( displayName != null )
					{
						return displayName;
					}
					else
					{
						return id;
					}
				}
			}
		}

		buffer.append(td.getDisplayName());
		
		List attrNames = tag.getAttributeNames();
		// A tag with no attributes shows only its display name, with no parentheses or indented
		// lines.
		if( !attrNames.isEmpty() )
		{
			if( isAttrEdit )
			{
				buffer.append("\n\t");
			}
			else
			{
				buffer.append(" (");
			}
			
			for(Iterator iter = attrNames.iterator(); iter.hasNext();)
			{
				String attrName = (String) iter.next();
				
				buffer.append(td.getAttribute(attrName).getName());
				buffer.append(": ");
				buffer.append(tag.getAttributeValue(attrName).getString());
				
				if( iter.hasNext() )
				{
					if( isAttrEdit )
					{
						buffer.append("\n\t");
					}
					else
					{
						buffer.append(", ");
					}
				}
			}
			if (!isAttrEdit)
			{
				buffer.append(')');
			}
		}
	
		return buffer.toString();
	}	
	
	public JComponent		
	createEditorComponent()
	{
		JTextArea	pane;

		// The area is read-only and unwrapped so that each validator and each tab-indented
		// attribute stays on its own line; changes go through customEdit instead.
		pane = new AttrTextArea(this, false);
		pane.setLineWrap(false);
		pane.setWrapStyleWord(false);
		pane.setEditable(false);
		
		return pane;
	}
		

///////////////////////////////////////////////////////////////////////////////

	protected void	
	setEditorComponentValue(String 	valueStr)
	{
		StringBuffer 	buffer;
		List			validatorTags;
		
		// The incoming valueStr is not used; the text is rebuilt from the element's current
		// validator children, with one newline between validators.
		buffer = new StringBuffer();
		
		validatorTags = getChildValidatorTags((TagElem)getElement());
		for(Iterator iter = validatorTags.iterator(); iter.hasNext();)
		{
			TagElem	childTag;
			
			childTag = (TagElem)iter.next();
			if( buffer.length() != 0 )
			{
				buffer.append('\n');
			}
			buffer.append(getValidatorTagDisplayStr(childTag, true));
		}
		
		super.setEditorComponentValue(buffer.toString());
		
		JTextArea	component = (JTextArea)getEditorComponent();
		
		// Rows are set to the line count so the area grows to show everything; for example, two
		// validators with two attributes each give six lines.
		component.setRows(component.getLineCount());
	}
	
	public boolean			
    hasCustomEditor()
    {
    	// Returning true makes customEdit the editing path for this attribute.
    	return true;
    }

    /**
     * Returns null whether or not the user confirms. Confirmed changes reach the document only
     * through elementChanged with the modified clone. On cancel, getModifiedTag is never called
     * and no change is fired.
     */
    public AttributeValue		
    customEdit()
    {
		TagElem				tag;
		ValidatorsPanel		validatorsPanel;
		
		tag = (TagElem)getElement();
		
		validatorsPanel = new ValidatorsPanel(tag);
		validatorsPanel.setPreferredSize(new Dimension(300, 160));
		
		OkDialog		dlg;
		
		dlg = new OkDialog(JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(), 
						                                           "validatorsAttrEdit.title"));
		
		RowPanel		dlgPanel;
		
		dlgPanel = new RowPanel();
		dlgPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		dlgPanel.add(validatorsPanel);
		
		dlg.addCenter(dlgPanel);
		dlg.pack();
		
		dlg.setVisible(true);
		if( dlg.isCancelled() )
		{
			return null;
		}

		TagElem		modifiedTag;
		
		modifiedTag = validatorsPanel.getModifiedTag();
		getTagEditor().elementChanged(modifiedTag, true);
		
		return null;
    }
    
    
    
  ///////////////////////////////////////////////////////////////////////////////

    
    /**
     * A panel for editing a list of validators.
     * 
     * @exclude
     */
   private static class ValidatorsPanel extends EditableListPanel implements ActionListener
   {
	   /**
	    * Clone of the edited tag; getModifiedTag rewrites its validator children and returns it.
	    */
	   private TagElem	mTag;
	   /**
	    * Validator children of the clone as they were when the panel opened; getModifiedTag
	    * deletes exactly these.
	    */
	   private List		mOrigValidatorTags;

	   
	   public
	   ValidatorsPanel(TagElem	tag)
	   {
		   mTag = (TagElem)tag.clone();
		   mOrigValidatorTags = getChildValidatorTags(mTag);
		   // The list data is a separate ArrayList, so adds and removes in the panel leave
		   // mOrigValidatorTags intact for the later delete step.
		   setData(new ArrayList(mOrigValidatorTags));

		   JList    list;
		   
		   list = getList();
		   
		   list.setCellRenderer(new DefaultListCellRenderer()
		         {
		            public Component getListCellRendererComponent(JList 	list,
		                                                          Object 	value,
		                                                          int 		index,
		                                                          boolean 	isSelected,
		                                                          boolean 	cellHasFocus)
		            {
		               JLabel 		label;
		               
		               label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		               // List cells use the single-line form with parentheses, unlike the
		               // multi-line text shown in the attribute area.
		               label.setText(getValidatorTagDisplayStr((TagElem)value, false));
		               	
		               Image validatorImage = ImageCache.getImage(null, "images/core/validator.gif", ResourceKeys.baseClass());

		               label.setIcon(new ImageIcon(validatorImage));

		               return label;
		            }
		         });
	   
		   JButton		addButton;
		   
		   addButton = getAddButton();
		   
		   Image downArrow = ImageCache.getImage(null, "down-arrow.gif",
				   com.m7.wide.jstudio.resources.ResourceKeys.baseClass());

		   addButton.setIcon(new ImageIcon(downArrow));
		   // LEADING places the button text before the down-arrow icon, which hints at the popup
		   // that addClicked opens.
		   addButton.setHorizontalTextPosition(SwingConstants.LEADING);
	   }
	   
	   
	   
	   /**
	    * Deletes every original validator first and then inserts the whole current list in list
	    * order. Validators the user kept are removed and re-inserted, which yields the panel's
	    * order; removed ones stay out. Deleting first keeps kept tags from appearing twice.
	    */
	   public TagElem		
	   getModifiedTag()
	   {
		   // remove old validators
		 
		   for(Iterator iter = mOrigValidatorTags.iterator(); iter.hasNext(); )
		   {
			   DocModifierUtil.deleteEntireTag((TagElem)iter.next());
		   }
		   
		   // add new validators
		   List		newValidatorTags;
		   
		   newValidatorTags = getData();
		   for(Iterator iter = newValidatorTags.iterator(); iter.hasNext(); )
		   {
			   TagElem	childTag;
			   
			   childTag = (TagElem)iter.next();
			   XmlDocumentUtil.insertTag(childTag, mTag, null);
		   }
		   
		   return mTag;
	   }

	   /**
	    * Matches by tag name and taglib URL. addClicked uses it to disable a standard validator
	    * already in the list, so the menu cannot add it a second time.
	    */
	   private boolean		
	   hasValidator(TagFinder.TagId		tagId)
	   {
		   List		validatorTags;
		   
		   validatorTags = getData();
		   for(Iterator iter = validatorTags.iterator(); iter.hasNext(); )
		   {
			   TagElem		childTag;
			   
			   childTag = (TagElem)iter.next();
			   
			   if( childTag.getTagDefinition().getName().equals(
						  												tagId.mTagName) &&
						 ElementUtil.getTagLib(childTag).getUrl().equals(
						  	  											tagId.mTagLibUrl) ) 
			   {
				   return true;
			   }
		   }
		   
		   return false;
	   }
	   
	   /**
	    * A configured validator without an id is never treated as present, so its menu item stays
	    * enabled. Otherwise it matches generic validator entries by tag name and fixed validatorId
	    * value, without checking the taglib.
	    */
	   private boolean		
	   hasValidator(ValidatorConfigElem		validator)
	   {
		   String	validatorId;
		   
		   validatorId = validator.getValidatorId();
		   if( validatorId == null )
		   {
			   return false;
		   }
		   
		   List		validatorTags;
		   
		   validatorTags = getData();
		   for(Iterator iter = validatorTags.iterator(); iter.hasNext(); )
		   {
			   TagElem		childTag;
			   
			   childTag = (TagElem)iter.next();
			   
			   if( childTag.getTagDefinition().getName().equals(VALIDATOR_TAG) )
			   {
				   if( validatorId.equals(ElementUtil.getFixedAttrValue(childTag, VALIDATOR_ID_ATTR)) )
				   {
					   return true;
				   }
			   }
		   }
		   
		   return false;
	   }
	   
	   /**
		 * Shows a popup menu of the available validators below the add button.
		 */
		protected void		
	   addClicked()
	   {
		   JPopupMenu		menu;
		   
		   // The menu lists the tag validators first; a separator and the faces-config validators
		   // follow only when any are configured. Every item reports back to this panel's
		   // actionPerformed.
		   menu = new JPopupMenu();
		   
		   Document				document;							 
		   TagFinder.TagId[]	tagIds;
		   JMenuItem			menuItem;
		   
		   document = mTag.getDocument();   
		   tagIds = getValidatorTags(document);
		   for(int i = 0;  i < tagIds.length;  i++)
		   {
			   TagFinder.TagId	tagId;
			   
			   tagId = tagIds[i];
			   menuItem = new ValidatorMenuItem(tagId, document);
			   menuItem.setEnabled(!hasValidator(tagId));
			   menuItem.addActionListener(this);
			   menu.add(menuItem);
		   }
		   
		   CompoundFacesConfig			cfc;
		   
		   cfc = ((FacesPlugin)document.getWebApp().getPlugin("com.m7.webapp.plugin.jsf")).
																		getCompoundFacesConfig();
		   
		   List<ValidatorConfigElem>	validators;
		   
		   validators = cfc.getValidators();
		   
		   if( !validators.isEmpty() )
		   {
			   menu.addSeparator();
			   
			   for(ValidatorConfigElem validator : validators)
			   {
				   menuItem = new ValidatorMenuItem(validator);
				   menuItem.setEnabled(!hasValidator(validator));
				   menuItem.addActionListener(this);
				   menu.add(menuItem);
			   }
		   }
		   
		   JButton		addButton;
		   Rectangle	r;
		   
		   addButton = getAddButton();
	       r = addButton.getBounds();
		   
		   // A y offset equal to the button's height places the menu directly below the add
		   // button.
		   menu.show(addButton, 0, r.height);
	   }

		/**
		 * Opens a tag editor for <code>item</code>. Returns the edited element,
		 * <code>item</code> itself if no editor is available, or null if cancelled.
		 */
		protected Object 		
		editItem(Object item)
		{
		   assert(item != null);
		   
		   TagElem				tag;
		   TagEditor 			tagEditor;
		   
		   tag = (TagElem)item;
		   // Falls back to a dynamic tag editor when the factory has no dedicated editor for this
		   // tag.
		   tagEditor = TagEditorFactory.createTagEditor(tag);
		   if( tagEditor == null )
		   {
			   tagEditor = TagInserter.createDynaTagEditor(tag, false);
		   }
		   
		   if( tagEditor == null )
		   {
			   return item;
		   }
		   
		   // A cancelled dialog yields null, and actionPerformed then adds nothing.
		   if( !tagEditor.showTagDialog(false) )
		   {
			   return null;
		   }
		   
		   return tagEditor.getElement();
		}	
	    
	   public void		
	   actionPerformed(ActionEvent 	e)
	   {
		   ValidatorMenuItem	menuItem;
		   TagElem				newTag;
		   
		   // Only ValidatorMenuItem instances are registered with this listener, which makes the
		   // cast hold.
		   menuItem = (ValidatorMenuItem)e.getSource();
		   newTag = null;
		   
		   TagFinder.TagId		tagId;
		   
		   tagId = menuItem.getTagId();
		   // A tag-id item creates the tag and opens its editor before adding it. A
		   // configured-validator item creates a generic validator tag with validatorId set and
		   // adds it without an editor. A null id adds nothing.
		   if( tagId != null )
		   {
			   TagElem		tag;
	
			   tag = DocumentUtil.createTagElement(mTag.getDocument(), tagId.mTagName, tagId.mTagLibUrl);
			   newTag = (TagElem)editItem(tag);
		   }
		   else
		   {
			   String		validatorId;
			   
			   validatorId = menuItem.getValidator().getValidatorId();
			   if( validatorId != null )
			   {
				   newTag = DocumentUtil.createTagByUniqueId(mTag.getDocument(), 
			    	                                          "http://java.sun.com/jsf/core",
			    	                                          VALIDATOR_TAG);
				   newTag.setAttributeValue(VALIDATOR_ID_ATTR, new AttributeValue(validatorId));
			   }
		   }
		   
		   if( newTag != null )
		   {
			   int			index;
			   
			   // The new tag is appended to the model and selected so the user sees where it went.
			   index = getModel().addItem(newTag);
			   getList().setSelectedIndex(index);
		   }
	   }

   }
   
   
  
  
  ///////////////////////////////////////////////////
  
  /**
   * Menu item that holds either a validator tag id or a configured validator.
   */
private static class ValidatorMenuItem extends JMenuItem
{
	/**
	 * Exactly one of mTagId and mValidator is set, depending on the constructor; actionPerformed
	 * branches on whether mTagId is null.
	 */
	private TagFinder.TagId		mTagId;
	private ValidatorConfigElem		mValidator;
	
	
    public  ValidatorMenuItem(TagFinder.TagId		tagId,
						 	  Document				document)
			{
    				mTagId = tagId;
			   
    		try
			{
    			TagLibrary			tagLib;
    			
    			tagLib = TagLibrary.getTagLibrary(tagId.mTagLibUrl, document);
    			setText(tagLib.getTagDefinition(tagId.mTagName).
    								getDisplayName());
			}
    		catch (ConfigException e)
			{
    			// If the tag library cannot be loaded, the item shows the exception message
    			// instead of a validator name.
    			setText(e.getMessage());
    		}
    }

    
    public ValidatorMenuItem(ValidatorConfigElem validator)
    {
    	mValidator = validator;
    	
    	String text;
    	
    	text = validator.getDisplayName();
    	// Falls back to the validator id when the config gives no display name.
    	if( text == null )
    	{
    		text = validator.getValidatorId();
    	}
    	
    	setText(text);
    }
    

    /**
     * Gets the TagId for this menu item.
     * 
     * @return ID.
     */
    public TagFinder.TagId		
    getTagId()
    {
    	return mTagId;
    }
    
    public ValidatorConfigElem		
    getValidator()
    {
    	return mValidator;
    }
}
}
