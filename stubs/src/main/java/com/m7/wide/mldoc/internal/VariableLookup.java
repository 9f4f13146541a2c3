// Stand-in helper of the IDE's page-variable lookup: the variable of a name visible at an offset of a page.
package com.m7.wide.mldoc.internal;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.webapp.ExternalVariable;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebAppPlugin;
import java.lang.reflect.Method;
import java.util.List;

public class VariableLookup {
    /** The variable named name: declared by an enclosing tag at offset (getCountVariables/getVariable), else a plug-in's page variable. */
    public static Variable findVariable(Document doc, int offset, String name) {
        if (doc == null || name == null) return null;
        for (DocumentElement e = DocumentUtil.offsetToTag(doc, offset); e != null; e = e.getParent()) {
            try {
                Method count = e.getClass().getMethod("getCountVariables");
                Method get = e.getClass().getMethod("getVariable", int.class);
                int n = (Integer) count.invoke(e);
                for (int i = 0; i < n; i++) {
                    Object v = get.invoke(e, i);
                    if (v instanceof Variable && name.equals(((Variable) v).getName())) return (Variable) v;
                }
            } catch (NoSuchMethodException ex) {
                // not a variable-declaring element
            } catch (ReflectiveOperationException | RuntimeException ex) {
                // a failing element declares nothing usable
            }
        }
        if (doc.getWebApp() == null) return null;
        for (WebAppPlugin p : doc.getWebApp().getPlugins()) {
            List<ExternalVariable> vars = p.getExternalVars(doc);
            if (vars == null) continue;
            for (ExternalVariable v : vars)
                if (name.equals(v.getName())) return v;
        }
        return null;
    }

    public static ValueReference createMethodRef(Document doc, int offset, String varName, String field, String method) {
        Variable v = findVariable(doc, offset, varName);
        return v == null ? null : new MethodReference(v, field, method);
    }
}
