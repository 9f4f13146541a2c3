// Stand-in for the IDE's content provider base: the generators a plug-in offers for a dropped value reference.
package com.m7.wide.mldoc.generator;

import com.m7.wide.mldoc.Document;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;

import java.util.ArrayList;
import java.util.List;

public class DocContentProvider {
    public DocContentProvider() {
    }

    /** Enumeration generators for an enumerable valRef, otherwise fields generators. */
    public List getContentGenerators(Document doc, ValueReference valRef) {
        DataType dt = (valRef != null) ? valRef.getType() : null;
        if (dt != null && dt.isEnumerable())
            return getEnumVarGenerators(doc, valRef);
        return getFieldsGenerators(doc, valRef);
    }

    /** EnumVarGenerators for a collection value reference; none by default. */
    protected List getEnumVarGenerators(Document doc, ValueReference valRef) {
        return new ArrayList();
    }

    /** FieldsGenerators for a bean value reference; none by default. */
    protected List getFieldsGenerators(Document doc, ValueReference valRef) {
        return new ArrayList();
    }
}
