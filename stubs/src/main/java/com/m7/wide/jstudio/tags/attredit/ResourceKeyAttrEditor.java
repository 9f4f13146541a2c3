// Stand-in for the IDE's resource key attribute editor: keys of the element's resource bundle for code assist, navigation to a key.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.Location;
import com.m7.wide.WideEnv;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.assist.ContentAssistantProposal;
import com.m7.wide.mldoc.elemkit.ResourceElem;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** Opens the bundle's properties file (project sources, else the class path) at the line of the value's key. */
    public void navigateAttr() {
        if (!(getElement() instanceof ResourceElem) || getValue() == null)
            return;
        String baseName = ((ResourceElem) getElement()).getBundleBaseName();
        Document doc = getElement().getDocument();
        if (baseName == null || doc == null)
            return;
        String path = baseName.replace('.', '/') + ".properties";
        try {
            URL url = null;
            if (doc.getWebApp() instanceof JavaWebApp) {
                JavaWebApp app = (JavaWebApp) doc.getWebApp();
                File src = new File(app.getSourceFolder(), path);
                url = src.isFile() ? src.toURI().toURL() : app.getClassLoader().getResource(path);
            }
            if (url == null || !"file".equals(url.getProtocol()))
                return;
            String text = new String(Files.readAllBytes(new File(url.toURI()).toPath()), StandardCharsets.ISO_8859_1);
            String key = String.valueOf(getValue().getString());
            Matcher m = Pattern.compile("(?m)^[ \\t]*(" + Pattern.quote(key) + ")[ \\t]*[=:\\s]").matcher(text);
            boolean found = m.find();
            WideEnv.getEnv().openEditor(new Location(url, found ? m.start(1) : 0, found ? key.length() : 0));
        } catch (Exception e) {
            // unreadable bundle file: nothing to open
        }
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
