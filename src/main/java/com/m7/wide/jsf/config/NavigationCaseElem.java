/*
 * Models one navigation case tag inside a navigation rule, reading its from-action, from-outcome
 * and to-view-id child texts and turning them into artifacts. collectArtifacts depends on the
 * parent rule: it fetches, or first triggers collection of, the rule's artifact, then reuses a
 * case artifact of the same name or defines a new one. It then records a source location and, when
 * to-view-id resolves to a file, a file reference. Outcome and action texts are cached in fields
 * only while the document is read-only.
 */
package com.m7.wide.jsf.config;

import com.m7.util.UrlUtil;
import com.m7.wide.jsf.config.artifacts.ActionOutcomeArtifact;
import com.m7.wide.jsf.config.artifacts.NavigationCaseArtifact;
import com.m7.wide.jsf.config.artifacts.NavigationRuleArtifact;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import com.m7.wide.webapp.WebApp;

import java.io.File;
import java.net.URL;

public class NavigationCaseElem extends com.m7.wide.mldoc.TagElem {
	public static final String TAG_NAME = "navigation-case";

	/**
	 * Name returned by getName when neither from-action nor from-outcome text exists.
	 */
	public static final String NO_NAME = "<no-specified-name>";

	// Bits in mFlags marking tag values cached for read-only documents
	private static final byte COMPUTED_FROM_OUTCOME = 0x1;
	private static final byte COMPUTED_FROM_ACTION = 0x4;

	private String mFromOutcome;
	private String mFromAction;
	/**
	 * Holds the COMPUTED_* bits; a set bit means the matching field already holds the tag text,
	 * which may itself be null.
	 */
	private byte mFlags;

	public NavigationCaseElem(Document doc) {
		super(doc);
	}
	
	/**
	 * Requires the element to be adopted under a tag parent; returns null when that parent is not
	 * a navigation rule, which makes collectArtifacts skip this case.
	 */
	public NavigationRuleElem getParentNavigationRule() {
		assert getParent() instanceof TagElem: "Getting action parent on a non-adopted exception.";
		TagElem tagParent = (TagElem) getParent();
		if (tagParent instanceof NavigationRuleElem) {
			return (NavigationRuleElem) tagParent;
		} else {
			return null;
		}
	}
	
	/**
	 * The flag matters only when both texts exist: with action "#{b.go}" and outcome "ok", true
	 * gives "#{b.go}" and false gives "ok"; with only one present, that one is returned either
	 * way.
	 */
	public String getName(boolean returnActionBeforeOutcome) {
		String fromAction = getFromAction();
		String fromOutcome = getFromOutcome();
		if (fromAction != null) {
			if (fromOutcome == null) return fromAction;
			else return returnActionBeforeOutcome?fromAction:fromOutcome;
		} else {
			if (fromOutcome == null) return NO_NAME;
			else return fromOutcome;
		}
	}

	/**
	 * Falls back to the parent rule's description when this case has no description text of its
	 * own.
	 */
	public String getDescription() {
		String desc = FacesConfigUtil.getCombinedTagText("description", this);
		if (desc == null) {
			DocumentElement parent = getParent();
			if (parent instanceof NavigationRuleElem)
				desc = ((NavigationRuleElem)parent).getDescription();
		}
		return desc;
	}

	public String getDisplayName() {
		return FacesConfigUtil.getCombinedTagText("display-name", this);
	}

	/**
	 * A cached null is still returned as the answer, because the flag bit, not the field, records
	 * that the lookup was done.
	 */
	public String getFromOutcome() {
		boolean isReadOnly = getDocument().isReadOnly();
		if (isReadOnly && ((mFlags & COMPUTED_FROM_OUTCOME) != 0))
			return mFromOutcome;
		else {
			// On a writable document the tag is reread on every call so edits show at once, and
			// nothing is cached.
			String fromOutcome = ElementUtil.getTagText("from-outcome", this);
			if (isReadOnly) {
				mFlags |= COMPUTED_FROM_OUTCOME;
				mFromOutcome = fromOutcome;
			}
			return fromOutcome;
		}
	}
	
	public String getFromAction() {
		boolean isReadOnly = getDocument().isReadOnly();
		if (isReadOnly && (mFlags & COMPUTED_FROM_ACTION) != 0)
			return mFromAction;
		else {
			String fromAction = ElementUtil.getTagText("from-action", this);
			if (isReadOnly) {
				mFlags |= COMPUTED_FROM_ACTION;
				mFromAction = fromAction;
			}
			return fromAction;
		}
	}

	public String getToViewId() {
		return ElementUtil.getTagText("to-view-id", this);
	}

	/**
	 * Does nothing when there is no parent rule or its artifact cannot be found or collected.
	 */
	public void collectArtifacts(IArtifactCollectionMgr mgr) {
		super.collectArtifacts(mgr);

		NavigationRuleElem navigationRule = getParentNavigationRule();
		if (navigationRule == null) {
			return;
		}
		NavigationRuleArtifact navigationRuleArtifact = navigationRule
				.getNavigationRuleArtifact(mgr, true);
		if (navigationRuleArtifact == null)
			return;
		// The artifact name prefers the action text, while fromOutcome below is what is stored on
		// the artifact.
		String caseName = getName(true);

		String fromOutcome = getFromOutcome();
		String toViewId = getToViewId();
		TagElem fromActionElem = ElementIteratorUtil.getFirstTag("from-action",
				this);
		TagElem fromOutcomeElem = ElementIteratorUtil.getFirstTag(
				"from-outcome", this);

		// Cases with the same name under one rule share a single artifact; only the first defines
		// it.
		NavigationCaseArtifact navigationCaseArtifact = (NavigationCaseArtifact) navigationRule
				.getArtifact(mgr, navigationRuleArtifact,
						"navigation-case", caseName);
		if (navigationCaseArtifact == null) {

			navigationCaseArtifact = new NavigationCaseArtifact(caseName,
					fromOutcome, navigationRuleArtifact);
			mgr.addDefinedArtifact(navigationCaseArtifact);
		}

		// With both tags present, a separate action-outcome artifact spans the whole case element
		// and the case artifact's location is left untouched; otherwise the case location is the
		// tag that is present.
		if (fromActionElem != null && fromOutcomeElem != null) {
			ActionOutcomeArtifact actionOutcomeArtifact = new ActionOutcomeArtifact(
					fromOutcome, navigationCaseArtifact);
			actionOutcomeArtifact.setLocation(getModelOffset(),
					getModelLength());
			mgr.addDefinedArtifact(actionOutcomeArtifact);
		} else if (fromActionElem != null) {
			navigationCaseArtifact.setLocation(fromActionElem.getModelOffset(),
					fromActionElem.getModelLength());
		} else if (fromOutcomeElem != null) {
			navigationCaseArtifact.setLocation(fromOutcomeElem
					.getModelOffset(), fromOutcomeElem.getModelLength());
		}

		WebApp webApp = getDocument().getWebApp();
		// Mapped URIs are not resolved, and a reference is added only when the view resolves to a
		// local file.
		if (toViewId != null && !webApp.isMappedUri(toViewId)) {
			URL viewUrl = webApp.resolveUri(toViewId);
			File refFile = UrlUtil.getUrlFile(viewUrl);
			if (refFile != null) {
				DocumentElement refElem = ElementIteratorUtil.getFirstTag(
						"to-view-id", this);
				// Without a to-view-id tag element the reference is attached to the case element
				// itself.
				if (refElem == null)
					refElem = this;
				mgr.addReferencedFile(navigationCaseArtifact, refFile, false,
						refElem, null, (byte) 1);
			}
		}
		
	}
}
