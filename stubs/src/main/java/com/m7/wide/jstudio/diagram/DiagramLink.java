// Stand-in for the IDE's diagram link between two node ports.
package com.m7.wide.jstudio.diagram;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

public class DiagramLink extends JGoLink {
    public DiagramLink(JGoPort from, JGoPort to) {
        super(from, to);
        setPen(DiagramView.LINK_PEN);
    }

    public DiagramNode getFromNode() {
        JGoObject o = getFromPort().getParent();
        return o instanceof DiagramNode ? (DiagramNode) o : null;
    }

    public DiagramNode getToNode() {
        JGoObject o = getToPort().getParent();
        return o instanceof DiagramNode ? (DiagramNode) o : null;
    }

    /** The text of the to-label, or null when the link has no text label. */
    public String getLabelText() {
        return getToLabel() instanceof JGoText ? ((JGoText) getToLabel()).getText() : null;
    }
}
