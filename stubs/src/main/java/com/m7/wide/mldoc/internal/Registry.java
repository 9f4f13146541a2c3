// Stand-in for the IDE's registration-data store: plug-in descriptors (plugin.xml) with doc types, taglibs and example content.
package com.m7.wide.mldoc.internal;

import com.m7.wide.jsp.JspTagDefinition;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagLibrary;
import java.io.InputStream;
import java.net.URL;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Registry {
    /** One plugin.xml: its type, class and data folder URL. */
    public static class PluginEntry {
        public String type, className;
        public URL url;
        public final List<DocTypeEntry> docTypes = new ArrayList<>();
        public final List<TagLibrary> tagLibs = new ArrayList<>();
    }

    /** One doctype entry. */
    public static class DocTypeEntry {
        public String id, className, editorClassName, taglib;
        public PluginEntry plugin;
    }

    private static Registry sInstance;
    private final List<PluginEntry> mPlugins = new ArrayList<>();
    private final Map<String, DocTypeEntry> mDocTypes = new LinkedHashMap<>();
    private final Map<String, TagLibrary> mTagLibs = new LinkedHashMap<>();
    private final Map<String, String> mSubTypeEditors = new HashMap<>();
    private final Map<String, URL> mExamples = new HashMap<>();

    public static synchronized Registry get() {
        if (sInstance == null) {
            sInstance = new Registry();
            sInstance.load();
        }
        return sInstance;
    }

    public List<PluginEntry> getPlugins() { return mPlugins; }
    public DocTypeEntry getDocType(String id) { return mDocTypes.get(id); }
    public TagLibrary getTagLibrary(String uri) { return uri == null ? null : mTagLibs.get(uri); }
    public String getSubTypeEditor(String subType) { return subType == null ? null : mSubTypeEditors.get(subType); }
    /** The content folder of an example project (an {@code <example id location>} entry, location relative to its plug-in). */
    public URL getExample(String id) { return mExamples.get(id); }

    static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : Registry.class.getClassLoader();
    }

    /** The host's own descriptor (host-plugin.xml) and every plug-in's plugin.xml at a classpath root. */
    private static List<URL> descriptorUrls() throws java.io.IOException {
        List<URL> urls = new ArrayList<>(Collections.list(loader().getResources("host-plugin.xml")));
        urls.addAll(Collections.list(loader().getResources("plugin.xml")));
        return urls;
    }

    private void load() {
        try {
            List<URL> urls = descriptorUrls();
            // the host's own descriptor (no class) first
            for (int pass = 0; pass < 2; pass++)
                for (URL u : urls) {
                    Element root = parse(u);
                    if (root == null) continue;
                    boolean host = root.getAttribute("class").isEmpty();
                    if ((pass == 0) == host) loadPlugin(u, root);
                }
        } catch (Exception ex) {
            throw new IllegalStateException("cannot read plugin.xml registration data", ex);
        }
    }

    private static Element parse(URL u) {
        try (InputStream in = u.openStream()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // TLDs name their DTD on the web: never fetch it
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return f.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception ex) {
            return null;
        }
    }

    private static List<Element> children(Element e, String name) {
        List<Element> out = new ArrayList<>();
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element && (name == null || name.equals(((Element) n).getTagName())))
                out.add((Element) n);
        }
        return out;
    }

    private static String attr(Element e, String name) {
        String s = e.getAttribute(name);
        return s.isEmpty() ? null : s;
    }

    private void loadPlugin(URL u, Element root) throws Exception {
        PluginEntry p = new PluginEntry();
        p.type = attr(root, "type");
        p.className = attr(root, "class");
        String s = u.toString();
        p.url = new URL(u, "./");
        for (Element d : children(root, "doctype")) {
            DocTypeEntry dt = new DocTypeEntry();
            dt.id = attr(d, "id");
            dt.className = attr(d, "class");
            dt.editorClassName = attr(d, "editor");
            dt.taglib = attr(d, "taglib");
            dt.plugin = p;
            p.docTypes.add(dt);
            mDocTypes.put(dt.id, dt);
        }
        for (Element t : children(root, "taglib")) {
            TagLibrary lib = mTagLibs.get(attr(t, "uri"));
            if (lib == null) {
                lib = new TagLibrary(attr(t, "uri"), attr(t, "prefix"));
                mTagLibs.put(lib.getUrl(), lib);
                String tld = attr(t, "tld");
                if (tld != null) readTld(lib, tld);
            }
            for (Element pr : children(t, "property"))
                lib.getProperties().put(attr(pr, "name"), pr.getAttribute("value"));
            for (Element tg : children(t, "tag")) {
                TagDefinition td = lib.getTagDefinition(attr(tg, "name"));
                if (td == null) td = lib.addTagDefinition(attr(tg, "name"));
                td.configure(attr(tg, "display-name"), attr(tg, "class"), attr(tg, "editor"), attr(tg, "view"),
                        attr(tg, "mapper"), "true".equals(tg.getAttribute("directive")));
                for (Element a : children(tg, "attribute")) {
                    TagAttribute ta = td.getAttribute(attr(a, "name"));
                    if (ta == null) td.addAttribute(ta = new TagAttribute(attr(a, "name")));
                    ta.configure("true".equals(a.getAttribute("pseudo")), attr(a, "type"), attr(a, "subtype"),
                            attr(a, "editor"));
                }
            }
            p.tagLibs.add(lib);
        }
        for (Element st : children(root, "attr-subtype"))
            mSubTypeEditors.put(attr(st, "name"), attr(st, "editor"));
        for (Element ex : children(root, "example"))
            mExamples.put(attr(ex, "id"), new URL(p.url, attr(ex, "location")));
        mPlugins.add(p);
    }

    private static void readTld(TagLibrary lib, String resource) {
        URL u = loader().getResource(resource);
        if (u == null) return; // no served jar holds it: the listed tags are the definition
        Element root = parse(u);
        if (root == null) return;
        for (Element tag : children(root, "tag")) {
            String name = childText(tag, "name");
            if (name == null) continue;
            TagDefinition td = lib.addTagDefinition(name);
            String tagClass = childText(tag, "tag-class");
            if (tagClass == null) tagClass = childText(tag, "tagclass");
            if (td instanceof JspTagDefinition) ((JspTagDefinition) td).setTagClassName(tagClass);
            for (Element a : children(tag, "attribute")) {
                String an = childText(a, "name");
                if (an != null && td.getAttribute(an) == null) td.addAttribute(new TagAttribute(an));
            }
        }
    }

    private static String childText(Element e, String name) {
        List<Element> l = children(e, name);
        return l.isEmpty() ? null : l.get(0).getTextContent().trim();
    }
}
