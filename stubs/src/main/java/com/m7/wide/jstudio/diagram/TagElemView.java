// Stand-in for the IDE's diagram view over a document: one node per root tag, nodes for what they refer
// to, links between them, then a layout.
package com.m7.wide.jstudio.diagram;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoView;
import com.nwoods.jgo.layout.JGoLayeredDigraphAutoLayout;
import com.nwoods.jgo.layout.JGoNetwork;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagElemView extends DiagramView {
    private final Document mDocument;
    private int mReferrerDepth, mReferToDepth = 1, mChildReferrerDepth, mChildReferToDepth = 1;
    private boolean mExpandChildren, mAllowDuplicates;
    private final Map<Object, DiagramNode> mNodesByObject = new HashMap<>();

    public TagElemView(Document doc) {
        mDocument = doc;
    }

    public Document getDocument() { return mDocument; }

    public void setDefaultReferrerDepth(int d) { mReferrerDepth = d; }
    public void setDefaultReferToDepth(int d) { mReferToDepth = d; }
    public void setDefaultChildReferrerDepth(int d) { mChildReferrerDepth = d; }
    public void setDefaultChildReferToDepth(int d) { mChildReferToDepth = d; }
    public void setDefaultExpandChildren(boolean b) { mExpandChildren = b; }
    public void setAllowDuplicates(boolean b) { mAllowDuplicates = b; }

    public JGoView getContainer(DiagramNodeContext context) {
        return getJGoView();
    }

    /** Empties the diagram: removes every node and link. */
    public void init() {
        JGoDocument doc = getJGoView().getDocument();
        for (JGoObject o : doc.getObjects())
            if (o instanceof DiagramNode || o instanceof DiagramLink)
                doc.removeObject(o);
        mNodesByObject.clear();
        getJGoView().repaint();
    }

    /** Adds a root node (with the nodes it refers to) for each tag of the document that can be a root, then lays out. */
    public void addRootNodes() {
        if (mDocument != null && mDocument.getRootElement() != null) {
            List<TagElem> roots = new ArrayList<>();
            collectRoots(mDocument.getRootElement(), roots);
            for (TagElem t : roots)
                addRootNode(t);
        }
        layoutNodes();
        getJGoView().repaint();
    }

    /** init() then addRootNodes(). */
    public void refresh() {
        init();
        addRootNodes();
    }

    private void collectRoots(DocumentElement elem, List<TagElem> roots) {
        for (int i = 0, n = elem.getChildrenCount(); i < n; i++) {
            DocumentElement c = elem.getChild(i);
            if (c instanceof TagElem && canBeRoot(c))
                roots.add((TagElem) c);
            collectRoots(c, roots);
        }
    }

    public boolean canBeRoot(Object obj) {
        for (Object c : getTagClasses())
            if (((Class<?>) c).isInstance(obj))
                return true;
        return false;
    }

    protected void showLinksHighlighted(DiagramNode node) {
        getJGoView().repaint();
    }

    public DiagramNode createNode(Object nodeObject, DiagramNodeContext context) {
        if (nodeObject instanceof TagElem)
            return new TagElemNode(this, context, (TagElem) nodeObject);
        return null;
    }

    public DiagramLink createLinkFrom(DiagramNode fromNode, DiagramNode toNode, DiagramNodeContext context) {
        DiagramLink link = new DiagramLink(fromNode.getRightPort(), toNode.getLeftPort());
        getContainer(context).addObjectAtHead(link);
        return link;
    }

    public DiagramNode addRootNode(Object rootNodeObject) {
        DiagramNode node = findOrCreate(rootNodeObject, new DiagramNodeContext(null, 0));
        if (node != null)
            expand(node, mReferToDepth);
        return node;
    }

    private DiagramNode findOrCreate(Object obj, DiagramNodeContext context) {
        DiagramNode node = mAllowDuplicates ? null : mNodesByObject.get(obj);
        if (node == null) {
            node = createNode(obj, context);
            if (node != null) {
                getJGoView().getDocument().addObjectAtTail(node);
                mNodesByObject.putIfAbsent(obj, node);
            }
        }
        return node;
    }

    private void expand(DiagramNode node, int depth) {
        if (depth <= 0)
            return;
        int level = node.getContext() == null ? 0 : node.getContext().getDepth();
        for (Object ref : node.getReferences()) {
            DiagramNodeContext ctx = new DiagramNodeContext(node, level + 1);
            DiagramNode child = findOrCreate(ref, ctx);
            if (child == null)
                continue;
            createLinkFrom(node, child, ctx);
            expand(child, depth - 1);
        }
    }

    public JGoNetwork layoutNodes() {
        JGoDocument doc = getJGoView().getDocument();
        JGoNetwork net = new JGoNetwork(doc);
        JGoLayeredDigraphAutoLayout layout = new JGoLayeredDigraphAutoLayout(doc, net);
        layout.setDirectionOption(JGoLayeredDigraphAutoLayout.RIGHT);
        layout.performLayout();
        return net;
    }

    public Collection getTagClasses() {
        return new ArrayList();
    }
}
