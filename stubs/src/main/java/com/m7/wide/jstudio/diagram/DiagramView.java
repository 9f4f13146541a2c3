// Stand-in for the IDE's diagram view base: a diagram-library view plus the nodes and links shown in it.
package com.m7.wide.jstudio.diagram;

import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoView;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class DiagramView {
    public static final JGoPen LINK_PEN = new JGoPen(1, new Color(0x50, 0x50, 0x78));

    private final JGoView mJGoView = new JGoView();

    public JGoView getJGoView() {
        return mJGoView;
    }

    public List<DiagramNode> getNodes() {
        List<DiagramNode> nodes = new ArrayList<>();
        for (JGoObject o : mJGoView.getDocument().getObjects())
            if (o instanceof DiagramNode)
                nodes.add((DiagramNode) o);
        return nodes;
    }

    public List<DiagramLink> getLinks() {
        List<DiagramLink> links = new ArrayList<>();
        for (JGoObject o : mJGoView.getDocument().getObjects())
            if (o instanceof DiagramLink)
                links.add((DiagramLink) o);
        return links;
    }
}
