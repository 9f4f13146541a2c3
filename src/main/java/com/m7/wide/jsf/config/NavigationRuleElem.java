/*
 * Models one navigation rule tag, named by its from-view-id text or by "*" when that text is
 * missing or empty. collectArtifacts defines a rule artifact under the faces-config artifact taken
 * from the manager's "faces.config" context property, and references the view file when the name
 * resolves to one. Navigation cases call getNavigationRuleArtifact, which finds the artifact by
 * name and can run collection first, so a case may be collected before its rule.
 */
package com.m7.wide.jsf.config;

import com.m7.util.ObjectUtil;
import com.m7.util.UrlUtil;
import com.m7.wide.jsf.config.artifacts.FacesConfigArtifact;
import com.m7.wide.jsf.config.artifacts.NavigationRuleArtifact;
import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.FileArtifactRef;
import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import com.m7.wide.webapp.WebApp;

import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class NavigationRuleElem extends com.m7.wide.mldoc.TagElem {
	public static final String TAG_NAME = "navigation-rule";
	public static final String DEFAULT_VIEW_ID = "*";
	private static final String FROM_VIEW_ID_TAG = "from-view-id";

	public NavigationRuleElem(Document doc) {
		super(doc);
	}

	public String getDescription() {
		return FacesConfigUtil.getCombinedTagText("description", this);
	}

	public String getDisplayName() {
		return FacesConfigUtil.getCombinedTagText("display-name", this);
	}

	/**
	 * Example: from-view-id "/home.jsp" gives "/home.jsp", while a missing tag or "" gives "*".
	 */
	public String getName() {
		String fromViewId = getFromViewId();
		if (fromViewId != null && !fromViewId.equals("")) {
			return fromViewId;
		} else {
			return DEFAULT_VIEW_ID;
		}
	}

	public String getFromViewId() {
		return ElementUtil.getTagText(FROM_VIEW_ID_TAG, this);
	}

	public void setFromViewId(String fromViewId) {
		ElementUtil.setTagText(FROM_VIEW_ID_TAG, this, fromViewId);
	}

	/**
	 * Converts the URL to a view id relative to the document's web app and writes it into the
	 * from-view-id tag.
	 */
	public void setFromUrl(URL url) {
		String viewId = FacesJSPUtil.viewIdFromUrl(url, getDocument().getWebApp());
		setFromViewId(viewId);
	}

	public List<NavigationCaseElem> getNavigationCases() {
		return ElementIteratorUtil.getTags(NavigationCaseElem.TAG_NAME, this,
				NavigationCaseElem.class);
	}

	public void collectArtifacts(IArtifactCollectionMgr mgr) {
		super.collectArtifacts(mgr);
		File docFile = UrlUtil.getUrlFile(getDocument().getDocumentUrl());
		FacesConfigArtifact facesConfigArtifact = (FacesConfigArtifact) mgr
				.getContextProperty("faces.config");
		String ruleName = getName();
		// Defines a new artifact without looking for an existing one, which is why callers should
		// look one up before collecting again.
		NavigationRuleArtifact navigationRuleArtifact = new NavigationRuleArtifact(
				ruleName, facesConfigArtifact, docFile);
		mgr.addDefinedArtifact(navigationRuleArtifact);
		navigationRuleArtifact.setLocation(getModelOffset(), getModelLength());
		WebApp webApp = getDocument().getWebApp();
		// The rule name, possibly "*", is resolved as a URI only when the web app does not map it.
		if (!webApp.isMappedUri(ruleName)) {
			URL viewUrl = webApp.resolveUri(ruleName);
			File refFile = UrlUtil.getUrlFile(viewUrl);
			if (refFile != null) {
				DocumentElement refElem = ElementIteratorUtil.getFirstTag(
						FROM_VIEW_ID_TAG, this);
				// Without a from-view-id tag the reference points at the rule element.
				if (refElem == null)
					refElem = this;
				mgr.addReferencedArtifact(navigationRuleArtifact,
						new FileArtifactRef(refFile), false, refElem, null,
						(byte) 1);
			}
		}
	}

	/**
	 * Scans the owner's defined children of the given type in order and returns the first whose
	 * name equals the given name, or null when none does.
	 */
	protected IArtifact getArtifact(IArtifactCollectionMgr mgr, IArtifact owner, String typeId, String name) {
		Collection childArtifacts = mgr.getDefinedChilds(owner, typeId);
		Iterator iter = childArtifacts.iterator();
		while (iter.hasNext()) {
			IArtifact artifact = (IArtifact) iter.next();
			if (ObjectUtil.equalObjects(name, artifact.getName())) {
				return artifact;
			}
		}
		return null;
	}

	/**
	 * Looks the rule's artifact up by its current name; when it is missing and collectIfNotFound
	 * is true, collects this rule and searches once more, so null is returned only if collection
	 * also failed to define it.
	 */
	public NavigationRuleArtifact getNavigationRuleArtifact(
			IArtifactCollectionMgr mgr, boolean collectIfNotFound) {
		FacesConfigArtifact facesConfigArtifact = (FacesConfigArtifact) mgr
				.getContextProperty("faces.config");
		NavigationRuleArtifact artifact = (NavigationRuleArtifact) getArtifact(mgr,
				facesConfigArtifact, "navigation-rule",
				getName());
		if (artifact == null && collectIfNotFound) {
			collectArtifacts(mgr);
			artifact = (NavigationRuleArtifact) getArtifact(mgr,
							facesConfigArtifact,
							"navigation-rule", getName());
		}
		return artifact;

	}

	public static final String COLLECTED_NAVIGATION_RULE_ARTIFACT = "navigation-rule-artifact";

}
