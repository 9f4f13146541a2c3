/*
 * Diagram view for JSF navigation: only rule elements may be roots, rules and cases get their own
 * node classes, and each link is an OutcomeLink from the right port of one node to the left port
 * of the next, labelled with the case name when it ends at a case. An instruction label sits at
 * the top left until the first root node is added. layoutNodes arranges the whole document left to
 * right in layers.
 */
package com.m7.wide.jsf.config.diagram;

import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.config.NavigationCaseElem;
import com.m7.wide.jsf.config.NavigationRuleElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.diagram.DiagramLink;
import com.m7.wide.jstudio.diagram.DiagramNode;
import com.m7.wide.jstudio.diagram.DiagramNodeContext;
import com.m7.wide.jstudio.diagram.TagElemNode;
import com.m7.wide.jstudio.diagram.TagElemView;
import com.m7.wide.jstudio.util.FontPreferences;
import com.m7.wide.mldoc.Document;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.layout.JGoLayeredDigraphAutoLayout;
import com.nwoods.jgo.layout.JGoNetwork;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;

public class NavigationView extends TagElemView {
    private JGoText mViewLabel;
    
    public NavigationView(Document doc) {
        super(doc);

        // These defaults reach the base view before any node exists; the base view uses them to
        // decide how far references are followed from the root and from its children.
        super.setDefaultReferrerDepth(1);
        super.setDefaultReferToDepth(1);
        super.setDefaultChildReferrerDepth(2);
        super.setDefaultChildReferToDepth(2);
        super.setDefaultExpandChildren(true);
        super.setAllowDuplicates(true);

        mViewLabel = new JGoText();
        mViewLabel.setFontSize(14);
        mViewLabel.setFaceName(FontPreferences.getFontName("diagram"));
        mViewLabel.setTop(20);
        mViewLabel.setLeft(20);
        mViewLabel.setText(JSFResourceUtil.getInstance().getMessage(ResourceKeys.configBaseName(), "facesNavigationDiagram.instructions"));
        // The instruction label is added at the head of the view's objects, next to the diagram
        // nodes rather than inside any node.
        super.getJGoView().addObjectAtHead(mViewLabel);
    }

    public void setLabelColor(Color color) {
        mViewLabel.setTextColor(color);
    }
    
    /**
     * Scrolls back to the origin and shows the instruction label again, so a re-initialised view
     * looks empty until a root is added.
     */
    public void init() {
        super.init();        
        super.getJGoView().setViewPosition(0, 0);
        mViewLabel.setVisible(true);
    }

    public boolean canBeRoot(Object obj) {
        if (obj instanceof NavigationRuleElem) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Overridden with an empty body, so the base link highlighting does nothing in this view.
     */
    protected void showLinksHighlighted(DiagramNode node) {
    }

    public DiagramNode createNode(Object nodeObject, DiagramNodeContext context) {
        if (nodeObject instanceof NavigationRuleElem) {
            return new NavigationRuleNode(this, context, (NavigationRuleElem) nodeObject);
        } else if (nodeObject instanceof NavigationCaseElem) {
            return new NavigationCaseNode(this, context, (NavigationCaseElem) nodeObject);
        } else {
            return super.createNode(nodeObject, context);
        }
    }

    public DiagramLink createLinkFrom(DiagramNode fromNode, DiagramNode toNode, DiagramNodeContext context) {
        OutcomeLink link = new OutcomeLink(fromNode.getRightPort(), toNode.getLeftPort());
        getContainer(context).addObjectAtHead(link);
        
        if (toNode instanceof TagElemNode && ((TagElemNode) toNode).getObject() instanceof NavigationCaseElem) {
            NavigationCaseElem caseElem = (NavigationCaseElem) ((TagElemNode) toNode).getObject();
            // getName(false) supplies the link text; a trailing space is added before the label is
            // built, and links to anything other than a case get no label.
            String caseName = caseElem.getName(false);
            OutcomeLinkLabel label = new OutcomeLinkLabel(caseName + " ");
            link.setToLabel(label);
        }
        return link;
    }

    public DiagramNode addRootNode(Object rootNodeObject) {
        // Hides the instructions as soon as any root is added; only init shows them again.
        mViewLabel.setVisible(false);        
        return super.addRootNode(rootNodeObject);
    }

    public JGoNetwork layoutNodes() {
        JGoDocument doc = getJGoView().getDocument();
        
        JGoNetwork net = new JGoNetwork(doc);
        JGoLayeredDigraphAutoLayout layout = new JGoLayeredDigraphAutoLayout(doc, net);
        // Layer spacing 50 and column spacing 10 leave wide gaps between layers and tight stacking
        // within one; the layout then runs four iterations.
        layout.setLayerSpacing(50);
        layout.setColumnSpacing(10);
        layout.setDirectionOption(JGoLayeredDigraphAutoLayout.RIGHT);
        layout.setCycleRemoveOption(0);
        layout.setLayeringOption(2);
        layout.setInitializeOption(2);
        layout.setIterations(4);
        layout.setAggressiveOption(1);
        layout.performLayout();
        
        return net;
    }

    /**
     * NavigationViewPane uses this collection to decide which tags can be edited.
     */
    public Collection getTagClasses() {
        Collection tagClasses = new ArrayList();
        
        tagClasses.add(NavigationRuleElem.class);
        tagClasses.add(NavigationCaseElem.class);
        
        return tagClasses;
    }   
}
