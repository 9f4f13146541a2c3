// Stand-in for the IDE's fields content generator base: builds markup showing chosen fields of a bean.
package com.m7.wide.mldoc.generator;

import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.webapp.ValueReference;

public abstract class FieldsGenerator {
    private final Document mDocument;
    private final String mName;
    private ValueReference[] mFields = new ValueReference[0];

    public FieldsGenerator(Document document, String name) {
        mDocument = document;
        mName = name;
    }

    public Document getDocument() {
        return mDocument;
    }

    public String getName() {
        return mName;
    }

    public ValueReference[] getFields() {
        return mFields;
    }

    public void setFields(ValueReference[] fields) {
        mFields = (fields != null) ? fields : new ValueReference[0];
    }

    public abstract DocFragmentElem getFragment();

    public String toString() {
        return mName;
    }
}
