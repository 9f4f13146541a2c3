// Stand-in for the IDE's form generator base: fills a form tag with input fields for chosen bean properties.
package com.m7.wide.mldoc.generator;

import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.ValueReference;

public class FormGenerator {
    private final TagElem mFormTag;
    private final InputFieldGenInfo[] mInputFields;
    private final String mDisplayName;

    public FormGenerator(TagElem formTag, InputFieldGenInfo[] inputFields, String displayName) {
        mFormTag = formTag;
        mInputFields = (inputFields != null) ? inputFields : new InputFieldGenInfo[0];
        mDisplayName = displayName;
    }

    public TagElem getFormTag() {
        return mFormTag;
    }

    public InputFieldGenInfo[] getInputFields() {
        return mInputFields;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /** The base generator adds nothing: the fragment is the form tag as it is. */
    public DocFragmentElem getFragment() {
        return new DocFragmentElem(mFormTag);
    }

    /**
     * One input field to generate: the bound property, the input kind (1 text, 2 text area,
     * 3 secret, 4 check box, 5 menu, 6 radio, 7 check box list, 8 list box) and multiple selection.
     */
    public static class InputFieldGenInfo {
        private final ValueReference mValRef;
        private final int mInputType;
        private final boolean mMultiple;

        public InputFieldGenInfo(ValueReference valRef, int inputType, boolean multiple) {
            mValRef = valRef;
            mInputType = inputType;
            mMultiple = multiple;
        }

        public ValueReference getValRef() {
            return mValRef;
        }

        public int getInputType() {
            return mInputType;
        }

        public boolean isMultiple() {
            return mMultiple;
        }
    }
}
