// Stand-in for the IDE's binding helper: asks the plug-ins' document binders for an element bound to a value.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.elemkit.ValueRefOutElem;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.WebAppPlugin;

public class BindingUtil {
    /**
     * The element showing valRef in doc (for context element ctx, or a new output element when ctx is
     * null), from the first plug-in binder that makes one; null when none does.
     */
    public static DocumentElement createValRefElem(ValueReference valRef, Document doc, DocumentElement ctx) {
        if (doc == null || doc.getWebApp() == null) return null;
        for (WebAppPlugin p : doc.getWebApp().getPlugins()) {
            DocumentBinder b = p.getDocBinder(doc.getDocumentType());
            if (b == null) continue;
            if (ctx != null && !b.canBindToValRef(ctx, valRef)) continue;
            DocumentElement e = b.createValRefElem(valRef, doc, ctx);
            if (e == null) continue;
            if (ctx == null && e instanceof ValueRefOutElem) ((ValueRefOutElem) e).setValueRef(valRef);
            return e;
        }
        return null;
    }
}
