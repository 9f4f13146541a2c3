// Stand-in for the IDE's markup generator: computes the text (and so the lengths) of a tag.
package com.m7.wide.mldoc;

public class DocGenerator {
    private final Document mDocument;

    public DocGenerator(Document doc) {
        mDocument = doc;
    }

    /** Lays the tag's text out so its model lengths are known; returns its whole text. */
    public String generateTag(TagElem tag, boolean deep) {
        Layout.ensure(tag);
        return deep ? tag.getText() : tag.getStartTagText();
    }
}
