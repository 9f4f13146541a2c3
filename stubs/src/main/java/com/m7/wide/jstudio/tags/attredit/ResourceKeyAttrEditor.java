// Stand-in for the IDE's resource key attribute editor: keys of the element's resource bundle for code assist.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.assist.ContentAssistantProposal;
import com.m7.wide.mldoc.elemkit.ResourceElem;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceKeyAttrEditor extends DefaultAttrEditor {
    public ResourceKeyAttrEditor(DocumentElement elem, TagAttribute ta) {
        super(elem, ta);
    }

    /** Sorted keys of the bundle named by the element (a resource element); empty when unknown. */
    public Collection getEnumeration() {
        List<String> keys = new ArrayList<>();
        if (!(getElement() instanceof ResourceElem))
            return keys;
        String baseName = ((ResourceElem) getElement()).getBundleBaseName();
        if (baseName == null)
            return keys;
        try {
            // the bundle is one of the web app's resources (its build folder), else on the host's class path
            Document doc = getElement().getDocument();
            ClassLoader cl = (doc != null && doc.getWebApp() instanceof JavaWebApp)
                    ? ((JavaWebApp) doc.getWebApp()).getClassLoader() : Thread.currentThread().getContextClassLoader();
            ResourceBundle rb = ResourceBundle.getBundle(baseName, Locale.getDefault(),
                    cl != null ? cl : ResourceKeyAttrEditor.class.getClassLoader());
            keys.addAll(rb.keySet());
        } catch (MissingResourceException e) {
            // no such bundle on the class path: no keys
        }
        Collections.sort(keys);
        return keys;
    }

    /** Proposals for the keys starting with prefix, replacing length characters at offset. */
    public Collection getCodeAssistEnum(String prefix, int offset, int length, boolean resourceExpr) {
        List<ContentAssistantProposal> proposals = new ArrayList<>();
        for (Object o : getEnumeration()) {
            String key = (String) o;
            if (prefix == null || key.startsWith(prefix))
                proposals.add(new ContentAssistantProposal(key, offset, length, key.length(), (URL) null, key,
                        (String) null, false));
        }
        return proposals;
    }
}
