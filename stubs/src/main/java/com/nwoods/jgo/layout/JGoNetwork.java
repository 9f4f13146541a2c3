// Stand-in for the diagram library's layout graph: the document's nodes (areas) and the links between them.
package com.nwoods.jgo.layout;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoObject;

import java.util.ArrayList;
import java.util.List;

public class JGoNetwork {
    private final List<JGoObject> mNodes = new ArrayList<>();
    private final List<JGoObject[]> mEdges = new ArrayList<>();
    private final List<JGoLink> mLinks = new ArrayList<>();

    public JGoNetwork(JGoDocument doc) {
        for (JGoObject o : doc.getObjects())
            if (o instanceof JGoArea)
                mNodes.add(o);
        for (JGoObject o : doc.getObjects()) {
            if (o instanceof JGoLink) {
                JGoLink l = (JGoLink) o;
                JGoObject from = l.getFromPort().getParent(), to = l.getToPort().getParent();
                // Only links whose both ends sit on top-level areas are kept, and nodes stay the
                // areas themselves rather than the library's wrapped network node objects.
                if (mNodes.contains(from) && mNodes.contains(to)) {
                    mEdges.add(new JGoObject[] {from, to});
                    mLinks.add(l);
                }
            }
        }
    }

    public List<JGoObject> getNodes() { return new ArrayList<>(mNodes); }

    /** Each edge is {from node, to node}. */
    public List<JGoObject[]> getEdges() { return new ArrayList<>(mEdges); }

    public List<JGoLink> getLinks() { return new ArrayList<>(mLinks); }
}
