/*
 * Diagram node for one navigation rule element, labelled with the rule's name and linked onward to
 * each of its navigation cases. Its tooltip adds a from-view-id row, and open jumps to the rule's
 * from-view-id when that names a single view.
 */
package com.m7.wide.jsf.config.diagram;

import com.m7.wide.Marker;
import com.m7.wide.UrlMarker;
import com.m7.wide.jsf.config.NavigationRuleElem;
import com.m7.wide.jstudio.diagram.DiagramNodeContext;
import com.m7.wide.jstudio.diagram.DiagramView;
import com.m7.wide.jstudio.diagram.TagElemNode;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.ElemToolTipText;
import com.m7.wide.webapp.WebApp;

import java.net.URL;
import java.util.Collection;

public class NavigationRuleNode extends TagElemNode {
    
    private class ToolTipText extends ElemToolTipText {
        public ToolTipText(DocumentElement docElem) {
            super(docElem);
            addAdditionalInfo();
        }

        private void addAdditionalInfo() {
            NavigationRuleElem rule = getNavigationRuleElem();

            append("<table border=0 cellpadding=1>", true);
            append("<tr><td>", true);
            appendColored("from-view-id:", "#00008B");
            append("</td><td>", true);
            // Shows rule.getName() under the from-view-id heading, the same value the node uses as
            // its display name.
            appendTrimmed(rule.getName(), 50);
            append("</td></tr>", true);
            append("</table>", true);
        }
    }

    public NavigationRuleNode(DiagramView view, DiagramNodeContext context, NavigationRuleElem ruleElem) {
        super(view, context, ruleElem);
    }

    public NavigationRuleElem getNavigationRuleElem() {
        return (NavigationRuleElem) getObject();
    }

    protected String getDisplayName() {
        return getNavigationRuleElem().getName();
    }

    public String getToolTipText() {
        return new ToolTipText(getElement()).toString();
    }
    
    protected String getArtifactType() {
        return "navigation-rule";
    }


    protected Collection getReferences() {
        // The rule refers to each of its navigation cases.
        return getNavigationRuleElem().getNavigationCases();
    }

    public void open() {
        NavigationRuleElem navigationRuleElem = getNavigationRuleElem();
        String fromViewId = navigationRuleElem.getFromViewId();
        if (fromViewId == null || fromViewId.endsWith("*"))
            return; // wildcard rules have no single view to open
        
        WebApp webApp = navigationRuleElem.getDocument().getWebApp();
        // Nothing opens when the web app cannot resolve the id to a URL.
        URL viewUrl = webApp.resolveUri(fromViewId);
        if (viewUrl != null) {
            Marker marker = new UrlMarker(viewUrl, webApp);
            marker.open();
        }
    }

}
