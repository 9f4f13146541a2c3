// Stand-in for the IDE's validation helpers: duplicate values, value references, resource keys.
package com.m7.wide.mldoc;

import com.m7.wide.FileMessage;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import java.util.*;

public class ValidationUtil {
    /** One error per child tag of root (instance of cls) whose attrName value repeats an earlier one. */
    public static void validateDuplicate(TagElem root, Class cls, String attrName, List<FileMessage> errors) {
        if (root == null) return;
        Set<String> seen = new HashSet<>();
        for (Object o : ElementIteratorUtil.getTags(cls, root)) {
            TagElem t = (TagElem) o;
            AttributeValue av = t.getAttributeValue(attrName);
            String v = av == null ? null : av.getString();
            if (v == null || v.isEmpty()) continue;
            if (!seen.add(v)) {
                String what = attrName.startsWith("@") ? attrName.substring(1) : attrName;
                errors.add(new ElementMessage(t, "Duplicate " + what + " \"" + v + "\"", FileMessage.ERROR));
            }
        }
    }

    /** False (with a message) when the reference's variable or type is unknown. */
    public static boolean validateValueRef(DocumentElement elem, ValueReference valRef, List errors) {
        if (valRef == null) return false;
        if (valRef.getVariable() == null) {
            errors.add(new ElementMessage(elem, "Unknown variable in " + valRef, ElementMessage.WANNABE_ERROR));
            return false;
        }
        DataType dt = valRef.getType();
        if (dt == null || dt.isUnknown()) {
            errors.add(new ElementMessage(elem, "Unknown reference " + valRef, ElementMessage.WANNABE_ERROR));
            return false;
        }
        return true;
    }

    /** A message when key is missing, or when the bundle base is found and lacks key. */
    public static void validateResourceRef(DocumentElement elem, String base, String key, String localizerType, List errors) {
        if (key == null || key.isEmpty()) {
            errors.add(new ElementMessage(elem, "Missing resource key for bundle " + base, ElementMessage.WANNABE_ERROR));
            return;
        }
        ResourceBundle rb = null;
        java.net.URL u = null;
        if (elem.getDocument() != null && elem.getDocument().getWebApp() != null) {
            java.io.File root = elem.getDocument().getWebApp().getWebRoot();
            if (root != null) {
                java.io.File src = new java.io.File(root.getParentFile(), "src/" + base.replace('.', '/') + ".properties");
                if (src.isFile()) try (java.io.InputStream in = new java.io.FileInputStream(src)) {
                    rb = new PropertyResourceBundle(in);
                } catch (java.io.IOException e) {
                    rb = null;
                }
            }
        }
        if (rb == null) {
            try {
                rb = ResourceBundle.getBundle(base, Locale.ROOT, Document.classLoader());
            } catch (MissingResourceException e) {
                return; // the bundle is not known here: nothing to check against
            }
        }
        if (!rb.containsKey(key))
            errors.add(new ElementMessage(elem, "Resource key \"" + key + "\" not found in " + base, ElementMessage.WANNABE_ERROR));
    }
}
