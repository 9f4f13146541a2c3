/*
 * Records, for each JSF action attribute in an HTML-type page, a reference from the command
 * element to the faces-config navigation case it can reach. collectArtifacts requires a Java web
 * app and fetches the JSF plugin. collectFromWebPage walks the page's elements and picks
 * attributes whose tag definition gives subtype "jsf-action". collectActions resolves the
 * candidate outcomes, matches each to a navigation case and adds one reference per match through
 * the collection helper. When nothing matches, it records a single reference to a case under a
 * rule named by the page's view ID, so each non-empty action attribute yields at least one
 * reference.
 */
package com.m7.wide.jsf.jsp;

import com.m7.util.FileUtil;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsf.config.NavigationCaseElem;
import com.m7.wide.jsf.config.NavigationRuleElem;
import com.m7.wide.jsf.config.artifacts.FacesConfigCollector;
import com.m7.wide.jsf.config.artifacts.NavigationCaseArtifactRef;
import com.m7.wide.jsf.config.artifacts.NavigationRuleArtifactRef;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.collectors.AbstractCollector;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;
import com.m7.wide.webapp.WebApp;

import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

/**
 * Component action references collector class.
 */
public class FacesJSPCollector extends AbstractCollector
{
	/**
	 * Replaced by a new matcher for each action attribute processed, built from that element's
	 * document.
	 */
	private ActionNavCaseMatcher mActionNavCaseMatcher;
	

    /**
     * Collect from Action attributes (command components).
     */
	private void collectActions(WebApp wa, DocArtifactCollectionHelper collector, File file,
            DocumentElement elem, TagAttribute attr, FacesPlugin plugin)
	{
        AttributeValue attrVal = elem.getAttributeValue(attr.getName());

        // We attempt to resolve the value
        String attrValue = attrVal.getString();
        // An empty value names no action, so the method returns without recording any reference,
        // not even the fallback one below.
        if(attrVal == null || attrValue == null || attrValue.length() == 0)
        {
            return; // well, our work is done here
        }

        // Get the current view's ID
		URL viewUrl = FileUtil.getFileUrl(file);
		// The view ID is the page URL made absolute within the web app. It is the first locator
		// entry and, in the fallback, the rule name.
		String fromViewId = FacesJSPUtil.viewIdFromUrl(viewUrl, wa);
		String fromAction = null;
		String outcome = null;
        // A literal value is itself the outcome, e.g. action="success" gives outcome "success" and
        // a null action. An expression value is kept as the action text and leaves the outcome
        // null.
        if(attrVal.getKind() == AttributeValue.LITERAL)
        {
        	fromAction = null;
        	outcome = attrVal.getString();
        }
        else
        {
        	fromAction = attrVal.getString();
        	outcome = null;
        }
        int offset = elem.getModelOffset();
        int length = elem.getModelLength();

        // map the element's document range to its range in the source
        Range range = new Range(offset,length);
        // References are reported in source coordinates, so the element's model range is
        // converted; every reference recorded for this element shares this converted range.
        range = DocumentUtil.docToSourceRange(elem.getDocument(), range, new Range());
        mActionNavCaseMatcher = new ActionNavCaseMatcher(elem.getDocument());
        boolean didRecordRef = false;
        
        // Get all the possible outcomes that this element can produce, so 
        // we can add a reference for each possibility.
		List outcomes = FacesJSPUtil.getActionOutcomes((TagElem)elem, attr);
		// An empty list means neither a fixed value nor the bound method gave outcomes. The
		// matcher then gets the attribute value with the outcome chosen above, which is null for
		// expressions.
		if(outcomes.isEmpty())
        {
			// No static outcomes are known, so match the attribute value itself.
			NavigationCaseElem navCase = mActionNavCaseMatcher.matchOutcome(attrVal, outcome);
			if(navCase != null) 
			{
				// The locator is view ID, action text and outcome, one of the last two being null
				// as set above.
				String[] refLocator = { fromViewId, fromAction, outcome };
	        	NavigationRuleElem navRule = navCase.getParentNavigationRule();
        
		        // The rule reference is named after the matched case's parent rule and tied to the
		        // faces-config artifact reference taken from the collector.
		        NavigationRuleArtifactRef ruleArtRef = new NavigationRuleArtifactRef(
		        		navRule.getName(), 
		        		FacesConfigCollector.getFacesConfigArtifactRef(collector));
		        NavigationCaseArtifactRef caseArtRef = new NavigationCaseArtifactRef(navCase.getName(true), 
		        		navCase.getFromOutcome(), refLocator, ruleArtRef);
		        
		        collector.addReferencedArtifact(collector.getArtifactFileBeignCollected(), 
		        		caseArtRef, true, range.mOffset, range.mLength, (byte)1);

	        	didRecordRef = true;
	        }
        }
        else 
        {

            // Each candidate outcome that matches a case gets its own reference, so one command
            // can point at several cases. Unmatched candidates add nothing here and only matter if
            // none match.
            for (int i=0, n=outcomes.size(); i<n; ++i)
            {
                String possibleOutcome = (String)outcomes.get(i);
    
                NavigationCaseElem navCase = mActionNavCaseMatcher.matchOutcome(attrVal, possibleOutcome);
                
    
                if (navCase != null) 
                {
                    // Unlike the branch above, the middle entry is the raw attribute text even for
                    // literals, and the last entry is the candidate outcome.
                    String[] refLocator = { fromViewId, attrVal.getString(), possibleOutcome };
                        
                    NavigationRuleElem navRule = navCase.getParentNavigationRule();
                
                    NavigationRuleArtifactRef ruleArtRef = new NavigationRuleArtifactRef(navRule.getName(), FacesConfigCollector.getFacesConfigArtifactRef(collector));
                    NavigationCaseArtifactRef caseArtRef = new NavigationCaseArtifactRef(navCase.getName(true), navCase.getFromOutcome(), refLocator, ruleArtRef);
                    collector.addReferencedArtifact(collector.getArtifactFileBeignCollected(), caseArtRef, true, range.mOffset, range.mLength, (byte)1);
                    didRecordRef = true;
                }
            } // end of loop over all possible outcomes
        } // end of else for whether or not we have possible outcomes


		// Reached when no candidate matched, or when there were no candidates and the direct match
		// failed.
		if (!didRecordRef)
        {
			// No matching navigation case was found, so record a reference
			// to a case of the view's own rule.
			String[] refLocator = { fromViewId, fromAction, outcome };
			
			// The case is named after the action expression, or after the literal outcome when
			// there is no action; e.g. action="done" gives name and outcome both "done".
			String name = fromAction;
			if (fromAction == null)
				name = outcome;
			
			NavigationRuleArtifactRef ruleArtRef = new NavigationRuleArtifactRef(fromViewId, FacesConfigCollector.getFacesConfigArtifactRef(collector));			
			NavigationCaseArtifactRef caseArtRef = new NavigationCaseArtifactRef(name, outcome, refLocator, ruleArtRef);
			
			collector.addReferencedArtifact(collector.getArtifactFileBeignCollected(), 
					caseArtRef, true, range.mOffset, range.mLength, (byte)1);
		} 
	}

	
	
	/**
	 * Collects action references from the tags of a web page.
	 */
	private boolean collectFromWebPage(FacesPlugin plugin, File file, ElementIterator elements,
	                                   WebApp wa, DocArtifactCollectionHelper collector, boolean onlyRefs)
	{	
        // Returning false tells collectArtifacts nothing was collected.
        if (null==elements || collector.getWebApp() == null)
            return false;

        Document doc = elements.getDocument();
        if (null == doc)
            return false;
        
        while (elements.hasNext())
        {
            DocumentElement elem = elements.nextElement();
            if (elem.getType() == 3)
            {
                TagDefinition tagDef = elem.getTagDefinition();
                if (tagDef == null)
                    continue;

                List attrs = elem.getAttributeNames();
                if (attrs == null || attrs.size() <= 0)
                    continue;

                for (Iterator iter = attrs.iterator(); iter.hasNext();)
                {
                    String attrName = (String) iter.next();
                    // Names come from the element, so an attribute the tag definition does not
                    // declare gives null and is skipped.
                    TagAttribute attr = tagDef.getAttribute(attrName);
                    if(attr == null)
                        continue;

                    String subType = attr.getSubType();
                    if (subType == null)
                        continue;

                    // Only attributes with subtype "jsf-action" are passed to collectActions.
                    boolean isActionAttribute = ("jsf-action".equals(subType));
                    boolean doCollect           = onlyRefs || isActionAttribute;
                    if(!doCollect)
                        continue;

                    if(isActionAttribute)
                    {
                            collectActions(wa, collector, file, elem, attr, plugin);
                    }
                } // end of loop over attributes
            } // end of if this is a tag
        } // end of loop over elements
        
        // True once the walk finishes, even if the page had no action attribute.
        return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.m7.wide.project.artifact.collectors.ArtifactCollector#collectArtifacts(com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper,
	 * java.io.File, com.m7.wide.mldoc.ElementIterator, boolean)
	 */
	public boolean collectArtifacts(DocArtifactCollectionHelper collector, File file, ElementIterator elements,
	                                boolean referencesOnly)
	{
        WebApp wa = collector.getWebApp();
        // Non-Java web apps report no collection.
        if (wa == null || !(wa instanceof JavaWebApp))
        	return false;
        
        FacesPlugin plugin = (FacesPlugin) wa.getPlugin("com.m7.webapp.plugin.jsf");
        // There should always be a plugin at this point.
        assert plugin != null;
			        
        // The result of the page walk is passed straight through.
        if (collectFromWebPage(plugin, file, elements, wa, collector, referencesOnly))
        	return true;
        
    	return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.m7.wide.project.artifact.collectors.ArtifactCollector#fileNeedsCollectionOrValidation(java.io.File,
	 * WebApp wa)
	 */
	public boolean fileNeedsCollectionOrValidation(File file, WebApp wa)
	{
        // Without a web app no file qualifies.
        if (wa==null)
        {
            return false;
        }
        
        URL url = FileUtil.getFileUrl(file);
	    // Only files whose metadata marks them as HTML documents are collected or validated.
	    return DocumentFactory.getMetaData(url, wa).isHtml();
	}

}
