// Stand-in for the IDE's outline description: parses an outline file and builds a document's outline tree.
package com.m7.wide.docoutline;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.XmlDocument;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OutlineMetaData {

    /** One <node> entry: the tag it lists, its title, its detail attributes and nested entries. */
    public static class NodeInfo {
        private final String mTag, mTitle;
        private final List<String> mDetails = new ArrayList<>();
        private final List<NodeInfo> mChildren = new ArrayList<>();

        NodeInfo(Element e) {
            mTag = e.getAttribute("tag");
            mTitle = e.getAttribute("title").isEmpty() ? mTag : e.getAttribute("title");
            for (String d : e.getAttribute("details").split(","))
                if (!d.trim().isEmpty())
                    mDetails.add(d.trim());
            mChildren.addAll(readNodes(e));
        }

        public String getTag() { return mTag; }
        public String getTitle() { return mTitle; }
        public List<String> getDetails() { return mDetails; }
        public List<NodeInfo> getChildren() { return mChildren; }
    }

    private final List<NodeInfo> mNodes;
    private final OutlineLabelProvider mLabelProvider;

    private OutlineMetaData(List<NodeInfo> nodes, OutlineLabelProvider labelProvider) {
        mNodes = nodes;
        mLabelProvider = labelProvider;
    }

    /** Reads the outline file at url; null when it cannot be read. */
    public static OutlineMetaData getOutlineMetaData(URL url, XmlDocument doc) {
        if (url == null)
            return null;
        try (InputStream in = url.openStream()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
            OutlineLabelProvider provider = new OutlineLabelProvider();
            String cls = root.getAttribute("label-provider");
            if (!cls.isEmpty()) {
                ClassLoader cl = doc != null ? doc.getClass().getClassLoader() : OutlineMetaData.class.getClassLoader();
                provider = (OutlineLabelProvider) Class.forName(cls, true, cl).getDeclaredConstructor().newInstance();
            }
            return new OutlineMetaData(readNodes(root), provider);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static List<NodeInfo> readNodes(Element parent) {
        List<NodeInfo> result = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && "node".equals(n.getNodeName()))
                result.add(new NodeInfo((Element) n));
        return result;
    }

    public List<NodeInfo> getNodes() {
        return mNodes;
    }

    public OutlineLabelProvider getLabelProvider() {
        return mLabelProvider;
    }

    /** The entry for a tag name anywhere in the outline, or null. */
    public NodeInfo getNodeInfo(String tagName) {
        return find(mNodes, tagName);
    }

    private static NodeInfo find(List<NodeInfo> infos, String tagName) {
        for (NodeInfo i : infos) {
            if (i.getTag().equals(tagName))
                return i;
            NodeInfo c = find(i.getChildren(), tagName);
            if (c != null)
                return c;
        }
        return null;
    }

    /**
     * The outline of a document: one group per top entry (titled), holding the matching children of
     * the document's root tag; nested entries list the matching children of their parent's tag.
     */
    public List<OutlineNode> createOutline(TagElem rootTag) {
        List<OutlineNode> groups = new ArrayList<>();
        for (NodeInfo info : mNodes) {
            OutlineNode group = new OutlineNode(info, info.getTitle());
            if (rootTag != null)
                addElements(group, info, rootTag);
            groups.add(group);
        }
        return groups;
    }

    private static void addElements(OutlineNode parent, NodeInfo info, TagElem parentTag) {
        for (int i = 0; i < parentTag.getChildrenCount(); i++) {
            DocumentElement child = parentTag.getChild(i);
            if (child instanceof TagElem && child.getType() == 3
                    && info.getTag().equals(((TagElem) child).getTagName())) {
                OutlineNode node = new OutlineNode(info, child);
                for (NodeInfo sub : info.getChildren())
                    addElements(node, sub, (TagElem) child);
                parent.getChildren().add(node);
            }
        }
    }
}
