/*
 * Element class for the verbatim tag; it adds only the tag name constant to the generic tag
 * element.
 */
package com.m7.wide.jsf.jsp.core;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

/**
 * The core verbatim tag: holds plain markup inside a Faces component tree.
 */
public class VerbatimElem extends TagElem {

    public static final String TAG_NAME = "verbatim";

    public VerbatimElem(Document doc) {
        super(doc);
    }
}
