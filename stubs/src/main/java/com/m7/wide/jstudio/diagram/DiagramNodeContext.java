// Stand-in for the IDE's diagram node context: which node a new node is reached from, and how deep.
package com.m7.wide.jstudio.diagram;

public class DiagramNodeContext {
    private final DiagramNode mParent;
    private final int mDepth;

    public DiagramNodeContext(DiagramNode parent, int depth) {
        mParent = parent;
        mDepth = depth;
    }

    public int getDepth() { return mDepth; }
}
