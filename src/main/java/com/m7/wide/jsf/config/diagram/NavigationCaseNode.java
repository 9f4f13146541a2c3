/*
 * Diagram node for one navigation case element: it shows an image for the case's target view,
 * marks itself as an error when that target is not a present file, and opens the target view on
 * request. Its tooltip adds a table of to-view-id, from-outcome and from-action to the base
 * element tooltip. Image, error state and open each read the to-view-id and web app from the
 * element on every call, so edits to the case show without rebuilding the node.
 */
package com.m7.wide.jsf.config.diagram;

import com.m7.wide.Marker;
import com.m7.wide.UrlMarker;
import com.m7.wide.jsf.config.NavigationCaseElem;
import com.m7.wide.jstudio.diagram.DiagramNodeContext;
import com.m7.wide.jstudio.diagram.DiagramView;
import com.m7.wide.jstudio.diagram.TagElemNode;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.ElemToolTipText;
import com.m7.wide.webapp.WebApp;

import java.awt.Image;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;

public class NavigationCaseNode extends TagElemNode {
    
    private class ToolTipText extends ElemToolTipText {
        public ToolTipText(DocumentElement docElem) {
            super(docElem);
            // Runs inside the constructor after super, so the table is appended after whatever
            // text the base tooltip has already built.
            addAdditionalInfo();
        }
        
        private void addAdditionalInfo() {
            NavigationCaseElem navigationCaseElem = getNavigationCaseElem();

            append("<table border=0 cellpadding=1>", true);
            append("<tr><td>", true);
            appendColored("to-view-id:", "#00008B");
            append("</td><td>", true);
            // Each of the three values is passed with 50 as the trim limit, keeping the tooltip
            // rows short.
            appendTrimmed(navigationCaseElem.getToViewId(), 50);
            append("</td></tr><tr><td>", true);
            appendColored("from-outcome:", "#00008B");
            append("</td><td>", true);
            appendTrimmed(navigationCaseElem.getFromOutcome(), 50);
            append("</td></tr><tr><td>", true);
            appendColored("from-action:", "#00008B");
            append("</td><td>", true);
            appendTrimmed(navigationCaseElem.getFromAction(), 50);
            append("</td></tr>", true);
            append("</table>", true);
        }

    }

    public NavigationCaseNode(DiagramView view, DiagramNodeContext context, NavigationCaseElem caseElem) {
        super(view, context, caseElem);
    }

    protected String getArtifactType() {
        return "navigation-case";
    }

    public NavigationCaseElem getNavigationCaseElem() {
        return (NavigationCaseElem) getObject();
    }

    public String getToolTipText() {
        return new ToolTipText(getElement()).toString();
    }

    protected Image getImage() {
        String viewId = getNavigationCaseElem().getToViewId();
        WebApp webApp = getNavigationCaseElem().getDocument().getWebApp();
        // Falls back to the base node image when the view id is null, the web app cannot resolve
        // it, or the host returns no image.
        Image image = FacesDiagramUtil.getImageForViewId(webApp, viewId);
        if (image != null)
            return image;
        return super.getImage();
    }

    protected boolean hasError() {
        String viewId = getNavigationCaseElem().getToViewId();
        WebApp webApp = getNavigationCaseElem().getDocument().getWebApp();
        return !FacesDiagramUtil.isValidViewId(webApp, viewId);
    }

    protected Collection getReferences() {
        // An empty list means a case node leads to no further nodes; cases are reached as
        // references of their rule.
        return Collections.EMPTY_LIST;
    }
    
    public void open() {
        NavigationCaseElem navigationCaseElem = getNavigationCaseElem();
        String viewId = navigationCaseElem.getToViewId();
        if (viewId == null)
            return;

        WebApp webApp = navigationCaseElem.getDocument().getWebApp();
        URL viewUrl = webApp.resolveUri(viewId);
        if (viewUrl != null) {
            Marker marker = new UrlMarker(viewUrl, webApp);
            marker.open();
        }
    }

}
