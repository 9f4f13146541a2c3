// Stand-in for the IDE's document binder contract: makes elements bound to values or resource keys.
package com.m7.wide.mldoc;

import com.m7.wide.webapp.ValueReference;

public interface DocumentBinder {
    String getPluginType();

    boolean canBindToValRef(DocumentElement element, ValueReference valRef);

    DocumentElement createValRefElem(ValueReference valRef, Document document, DocumentElement element);

    boolean canBindToRsrc(DocumentElement elem);

    DocumentElement createResourceElem(String baseName, String key, Document document, DocumentElement elem);
}
