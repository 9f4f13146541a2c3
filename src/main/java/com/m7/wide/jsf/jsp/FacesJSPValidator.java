/*
 * Checks during document validation that each candidate navigation outcome of a JSF action
 * attribute matches a navigation case, adding an element message for each one that does not.
 * startValidation must run first for each document. It fetches the JSF plugin, clears it when the
 * plugin is disabled, and resets the matcher, which is built on the first outcome check and reused
 * for the rest of that document. validateElem looks only at type-3 elements from JSF taglibs and
 * passes each attribute with subtype "jsf-action" on to validateNavOutcomes. validateDocument adds
 * no messages.
 */
package com.m7.wide.jsf.jsp;

import com.m7.wide.FileMessage;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentValidator;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.MethodReference;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Validator for JSP validation of the Faces artifacts (and references).
 */
public class FacesJSPValidator implements DocumentValidator 
{
	private FacesPlugin mPlugin;
	/**
	 * Null until first needed in a document; startValidation resets it so one document's matcher
	 * is not reused for another.
	 */
	private ActionNavCaseMatcher mActionNavCaseMatcher;

	/*
	 * Validates navigation outcome in command actions. Don't call if there is an external navigation
	 * handler.
	 */
	private void validateNavOutcomes(TagElem command, TagAttribute attr, List<FileMessage> messages)
	{
		// With no known outcomes there is nothing to check, so no message is added.
		List outcomes = FacesJSPUtil.getActionOutcomes(command, attr);
		if (outcomes.isEmpty())
		{
			return;
		}

		// Now we can match
		if (mActionNavCaseMatcher == null)
			mActionNavCaseMatcher = new ActionNavCaseMatcher(command.getDocument());

		AttributeValue vExpr = command.getAttributeValue(attr.getName());
		
		// Validate each possible candidate outcome.
		for (int i=0, n=outcomes.size(); i<n; ++i)
		{
			String outcome = (String) outcomes.get(i);
			
			// Each unmatched candidate gets its own message, so a method returning two unknown
			// literals gives two messages.
			if (mActionNavCaseMatcher.matchOutcome(vExpr, outcome) == null)
			{
				String msg;
				Object[] args;
				// For a literal value the message names only the outcome. Otherwise it also names
				// the bound method, and the cast expects the value to resolve to a method
				// reference.
				if (vExpr.getKind() == AttributeValue.LITERAL)
				{
					msg = "errors.invalidOutcome";
					args = new Object[] { outcome };
				} 
				else
				{
					MethodReference methRef = (MethodReference) AttrValueUtil.getAttrValueRef(vExpr, command);
					msg = "errors.invalidMethodOutcome";
					args = new Object[] { outcome, methRef.getMethodName() };
				}
				
				messages.add(new ElementMessage(
						command, 
						JSFResourceUtil.getInstance().getMessage(ResourceKeys.baseName(), msg, args),
						ElementMessage.WANNABE_ERROR));
			}
		}
	}
	
	public void startValidation( Document document )
	{
		mPlugin = (FacesPlugin)document.getWebApp().getPlugin( "com.m7.webapp.plugin.jsf" );
		// A disabled plugin leaves mPlugin null, which makes validateElem return at once for every
		// element of the document.
		if ( !mPlugin.isEnabled() )
			mPlugin = null;
		
        mActionNavCaseMatcher = null;
	}

	public void validateElem( DocumentElement elem, List<FileMessage> messages )
	{
		if ( mPlugin == null || elem.getType() != 3 )
        {
			return;
        }

		if ( ! FacesJSPUtil.isFacesTag(elem) )
			return;

        // If there is an external navigation  handler, don't validate.
		if ( mPlugin.getCompoundFacesConfig().hasExternalNavigationHandler() )
			return;
			

		// See if we've got ourself a matching attribute.
		Collection attrs = elem.getAttributes();
		Iterator attrsIter = attrs.iterator();
		while ( attrsIter.hasNext() )
		{
			TagAttribute attr = (TagAttribute)  attrsIter.next();
			String subType = attr.getSubType();
			if ( subType == null )
				continue;

			boolean isActionAttribute = "jsf-action".equals( subType ); 

			if ( isActionAttribute )
			{
				validateNavOutcomes((TagElem)elem, attr, messages);
			}
		}               
	}
	
	public void validateDocument(Document document, List messages) 
	{ 
	}
}
