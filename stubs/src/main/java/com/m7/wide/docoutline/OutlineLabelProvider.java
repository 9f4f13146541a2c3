// Stand-in for the IDE's outline label provider: the text shown for an outline node.
package com.m7.wide.docoutline;

public class OutlineLabelProvider {

    public String getText(OutlineNode node) {
        return node.toString();
    }
}
