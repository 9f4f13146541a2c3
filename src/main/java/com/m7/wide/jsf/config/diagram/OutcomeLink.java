/*
 * Orthogonal diagram link for navigation outcomes that cannot be selected, resized or relinked,
 * drawn with the shared diagram link pen and a small arrowhead.
 */
package com.m7.wide.jsf.config.diagram;

import com.m7.wide.jstudio.diagram.DiagramLink;
import com.m7.wide.jstudio.diagram.DiagramView;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;

public class OutcomeLink extends DiagramLink {    
    
    public OutcomeLink(JGoPort fromPort, JGoPort toPort) {        
        super(fromPort, toPort);        
        applyDefaults(fromPort, toPort);
    }

    protected void positionEndLabel(JGoObject lab, int a_x, int a_y, int b_x, int b_y, int c_x, int c_y) {
        // Pins every end label to the first point passed in; the other two points are ignored.
        lab.setSpotLocation(5, a_x, a_y);
    }
    

    protected void applyDefaults(JGoPort fromPort, JGoPort toPort) {

        // The end segment length is set on the target port, so it applies to every link that ends
        // at that port.
        toPort.setEndSegmentLength(50);
        
        setArrowLength(5.0);
        setArrowWidth(4.0);
        setArrowShaftLength(3.0);        
        setRelinkable(false);
        setSelectable(false);
        setResizable(false);
        setPen(DiagramView.LINK_PEN);
        setOrthogonal(true);        
    }

}
