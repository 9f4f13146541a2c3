// Stand-in for the IDE's enumeration content generator base: builds markup iterating over a collection.
package com.m7.wide.mldoc.generator;

import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

public abstract class EnumVarGenerator {
    private final Document mDocument;
    private final String mName;
    private ValueReference mEnumeration;
    private Variable mIterationVariable;
    private ValueReference[] mFields = new ValueReference[0];
    private int mInsertionOffset;

    public EnumVarGenerator(Document document, String name) {
        mDocument = document;
        mName = name;
    }

    public Document getDocument() {
        return mDocument;
    }

    public String getName() {
        return mName;
    }

    public ValueReference getEnumeration() {
        return mEnumeration;
    }

    public void setEnumeration(ValueReference enumeration) {
        mEnumeration = enumeration;
    }

    public Variable getIterationVariable() {
        return mIterationVariable;
    }

    public void setIterationVariable(Variable iterationVariable) {
        mIterationVariable = iterationVariable;
    }

    public ValueReference[] getFields() {
        return mFields;
    }

    public void setFields(ValueReference[] fields) {
        mFields = (fields != null) ? fields : new ValueReference[0];
    }

    public int getInsertionOffset() {
        return mInsertionOffset;
    }

    public void setInsertionOffset(int insertionOffset) {
        mInsertionOffset = insertionOffset;
    }

    public abstract DocFragmentElem getFragment();

    public String toString() {
        return mName;
    }
}
