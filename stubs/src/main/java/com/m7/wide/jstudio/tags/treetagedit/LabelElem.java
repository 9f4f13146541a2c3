// Stand-in for the IDE's labelled element contract: the text a tree of tags shows for an element.
package com.m7.wide.jstudio.tags.treetagedit;

public interface LabelElem {
    String getLabel();
}
