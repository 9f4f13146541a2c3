// Stand-in for the IDE's markup document: a parsed tag tree (the source of truth) and its text.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.elemkit.ResourceBaseNameElem;
import com.m7.wide.mldoc.internal.Registry;
import com.m7.wide.mldoc.parser.MlParser;
import com.m7.wide.webapp.WebApp;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.*;

public class Document {
    public static final String HTML_TAGLIB_URI = "http://www.w3.org/1999/xhtml";
    public static final String DIRECTIVES_TAGLIB_URI = "http://java.sun.com/JSP/Page";

    private final DocumentMetaData mMetaData;
    private final WebApp mWebApp;
    private final RootElem mRoot;
    private String mTextCache;
    private long mTextStamp = -1;
    private List<TagLibBinding> mBindings;
    private long mBindingsStamp = -1;
    private Map<String, String> mParseBindings;

    public Document(DocumentMetaData metaData, WebApp webApp) {
        mMetaData = metaData;
        mWebApp = webApp;
        mRoot = new RootElem(this);
    }

    public DocumentMetaData getMetaData() { return mMetaData; }
    public WebApp getWebApp() { return mWebApp; }
    public URL getDocumentUrl() { return mMetaData == null ? null : mMetaData.getUrl(); }
    public URL getBaseUrl() { return getDocumentUrl(); }
    public String getDocumentType() { return mMetaData == null ? null : mMetaData.getDocumentType(); }
    public RootElem getRootElement() { return mRoot; }

    /** True for documents parsed as XML (every tag needs its end tag, names are case sensitive). */
    public boolean isXml() { return false; }

    public boolean isReadOnly() {
        File f = getFile();
        return f != null && f.exists() && !f.canWrite();
    }

    public File getFile() {
        URL u = getDocumentUrl();
        if (u == null || !"file".equals(u.getProtocol())) return null;
        try {
            return new File(u.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            return new File(u.getPath());
        }
    }

    // ---- text
    public String getText() {
        if (mTextStamp != DocumentElement.sModCount || mTextCache == null) {
            Layout.ensure(mRoot);
            StringBuilder sb = new StringBuilder();
            Layout.write(mRoot, sb, false);
            mTextCache = sb.toString();
            mTextStamp = DocumentElement.sModCount;
        }
        return mTextCache;
    }

    public int getLength() { return getText().length(); }

    /** Replaces the whole text: the tree is parsed again. */
    public void setText(String text) {
        mRoot.removeAllChildren();
        mParseBindings = new HashMap<>();
        try {
            new MlParser(this, text == null ? "" : text).parseInto(mRoot);
        } finally {
            mParseBindings = null;
        }
        DocumentElement.changed();
    }

    /** Reads the document's file (an absent file gives an empty document). */
    public void load() throws IOException {
        File f = getFile();
        String text = "";
        if (f != null) {
            if (f.exists()) text = new String(Files.readAllBytes(f.toPath()), Charset.forName(guessCharset(f)));
        } else if (getDocumentUrl() != null) {
            try (java.io.InputStream in = getDocumentUrl().openStream()) {
                text = new String(in.readAllBytes(), "UTF-8");
            }
        }
        setText(text);
    }

    private static String guessCharset(File f) throws IOException {
        byte[] b = Files.readAllBytes(f.toPath());
        String head = new String(b, 0, Math.min(b.length, 400), "ISO-8859-1");
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?:encoding|charset|pageEncoding)\\s*=\\s*[\"']?([\\w-]+)").matcher(head);
        if (m.find() && Charset.isSupported(m.group(1))) return m.group(1);
        return "UTF-8";
    }

    /** Writes getText() to the document's file. */
    public void save() throws IOException {
        File f = getFile();
        if (f == null) throw new IOException("not a file document: " + getDocumentUrl());
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        Files.write(f.toPath(), getText().getBytes(getCharsetName()));
    }

    public String getCharsetName() {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?:encoding|charset|pageEncoding)\\s*=\\s*[\"']?([\\w-]+)")
                .matcher(getText().substring(0, Math.min(getLength(), 400)));
        if (m.find() && Charset.isSupported(m.group(1))) return m.group(1);
        return "UTF-8";
    }

    // ---- walking
    public ElementIterator getElementIterator(Range range, int flags, Object filter) {
        return new ElementIterator(this, range, flags);
    }

    public DocModifier getModifier() { return new DocModifier(this); }
    public DocGenerator getGenerator() { return new DocGenerator(this); }

    /** The first element of the page that names a resource bundle (e.g. f:loadBundle), or null. */
    public ResourceBaseNameElem getResourceBaseNameElem() {
        ElementIterator it = getElementIterator(null, 1, null);
        while (it.hasNext()) {
            Object e = it.next();
            if (e instanceof ResourceBaseNameElem) return (ResourceBaseNameElem) e;
        }
        return null;
    }

    /**
     * Validation messages: each element's validate(List) (and that of the expression elements of its
     * attribute values), then every plug-in's DocumentValidator for this doc type.
     */
    public List<com.m7.wide.FileMessage> doValidate() {
        List<com.m7.wide.FileMessage> errors = new ArrayList<>();
        List<DocumentElement> all = new ArrayList<>();
        ElementIterator it = getElementIterator(null, 0, null);
        while (it.hasNext()) all.add(it.nextElement());
        for (DocumentElement e : all) {
            e.validate(errors);
            if (e instanceof TagElem)
                for (AttributeValue av : ((TagElem) e).getAttributeValues().values()) {
                    DocumentElement x = av == null || av.getKind() != AttributeValue.EXPRESSION ? null : av.getDocElement();
                    if (x != null) x.validate(errors);
                }
        }
        if (mWebApp != null)
            for (com.m7.wide.webapp.WebAppPlugin p : mWebApp.getPlugins()) {
                DocumentValidator v = p.getDocValidator(getDocumentType());
                if (v == null) continue;
                v.startValidation(this);
                for (DocumentElement e : all) v.validateElem(e, errors);
                v.validateDocument(this, errors);
            }
        return errors;
    }

    /** The page's style sheet: a default sheet plus the rules of its style elements. */
    public com.m7.wide.mldoc.css.DocumentStyle getDocumentStyle() {
        StringBuilder sheet = new StringBuilder();
        ElementIterator it = getElementIterator(null, ElementIterator.TAGS_ONLY, null);
        while (it.hasNext()) {
            DocumentElement e = it.nextElement();
            if (ElementUtil.isSameTag(e, null, "style")) sheet.append(ElementUtil.getTagText((TagElem) e)).append('\n');
        }
        return new com.m7.wide.mldoc.css.DocumentStyle(sheet.toString());
    }

    // ---- taglibs
    /** The taglib uri of un-prefixed tags. */
    public String getDefaultTagLibUri() {
        String t = mMetaData == null ? null : mMetaData.getTagLibUri();
        return t != null ? t : HTML_TAGLIB_URI;
    }

    public List<TagLibBinding> getTagLibBindings() {
        if (mBindings == null || mBindingsStamp != DocumentElement.sModCount || mParseBindings != null) {
            List<TagLibBinding> l = new ArrayList<>();
            String def = getDefaultTagLibUri();
            l.add(new TagLibBinding(null, def, Registry.get().getTagLibrary(def)));
            Map<String, String> pairs = new LinkedHashMap<>();
            if (mParseBindings != null) pairs.putAll(mParseBindings);
            else collectTaglibDirectives(mRoot, pairs);
            for (Map.Entry<String, String> e : pairs.entrySet())
                l.add(new TagLibBinding(e.getKey(), e.getValue(), Registry.get().getTagLibrary(e.getValue())));
            mBindings = l;
            mBindingsStamp = DocumentElement.sModCount;
        }
        return mBindings;
    }

    private static void collectTaglibDirectives(DocumentElement e, Map<String, String> out) {
        for (int i = 0; i < e.getChildrenCount(); i++) {
            DocumentElement c = e.getChild(i);
            if (c instanceof TagElem && "directive-taglib".equals(c.getTagName())) {
                String p = ElementUtil.getFixedAttrValue(c, "prefix");
                String u = ElementUtil.getFixedAttrValue(c, "uri");
                if (u == null) u = ElementUtil.getFixedAttrValue(c, "tagdir");
                if (p != null && u != null && !out.containsKey(p)) out.put(p, u);
            }
            if (c.getChildrenCount() > 0) collectTaglibDirectives(c, out);
        }
    }

    /** Parser hook: a taglib directive seen while parsing. */
    public void addParseBinding(String prefix, String uri) {
        if (mParseBindings != null && prefix != null && uri != null) mParseBindings.putIfAbsent(prefix, uri);
    }

    public TagLibBinding getTagLibBinding(String prefix) {
        for (TagLibBinding b : getTagLibBindings())
            if (Objects.equals(b.getPrefix(), prefix == null || prefix.isEmpty() ? null : prefix)) return b;
        return null;
    }

    public TagLibBinding getTagLibBindingByUri(String uri) {
        for (TagLibBinding b : getTagLibBindings())
            if (Objects.equals(b.getUri(), uri)) return b;
        return null;
    }

    public TagDefinition resolveTagDefinition(String prefix, String name) {
        if (name == null) return null;
        TagLibrary lib;
        if (name.startsWith("directive-") && (prefix == null || prefix.isEmpty()))
            lib = Registry.get().getTagLibrary(DIRECTIVES_TAGLIB_URI);
        else {
            TagLibBinding b = getTagLibBinding(prefix);
            lib = b == null ? null : b.getTagLibrary();
        }
        TagDefinition td = lib == null ? null : lib.getTagDefinition(name);
        if (td == null && lib != null && !isXml() && lib.getUrl().equals(HTML_TAGLIB_URI))
            td = lib.getTagDefinition(name.toLowerCase());
        if (td == null) td = new TagDefinition(lib, name); // unregistered tag: a bare definition
        return td;
    }

    // ---- creating elements
    /** A new element: 3 = tag (use createTagElement), 4 = end tag, 5 = text, 6 = white space. */
    public DocumentElement createElement(int type) {
        if (type == 3) return new TagElem(this);
        if (type == 4) return new EndTagElem(this, "", "");
        return new DocumentElement(this, type);
    }

    public TagElem createTagElement(String prefix, String name) {
        return (TagElem) createTagElement(3, prefix, name);
    }

    /** A new tag of the class registered for (taglib of prefix, name); TagElem when none is. */
    public DocumentElement createTagElement(int type, String prefix, String name) {
        if (type != 3) return createElement(type);
        TagDefinition td = resolveTagDefinition(prefix, name);
        TagElem t = null;
        String cls = td == null ? null : td.getElementClassName();
        if (cls != null) {
            try {
                Class<?> c = Class.forName(cls, true, classLoader());
                t = (TagElem) c.getConstructor(Document.class).newInstance(this);
            } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
                System.err.println("mldoc: cannot create element class " + cls + " for <" + name + ">: " + e);
            }
        }
        if (t == null) t = new TagElem(this);
        t.initTag(prefix == null || prefix.isEmpty() ? null : prefix, name, td);
        return t;
    }

    static ClassLoader classLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : Document.class.getClassLoader();
    }

    /**
     * The expression element for an attribute value, made by the first scripting handler of the web
     * app's plug-ins (for this doc type) whose prefix/suffix enclose text and that accepts the tag;
     * null when none does. The element's text is the value's text.
     */
    public DocumentElement createScriptElement(TagElem owner, String attrName, String text) {
        if (mWebApp == null || text == null) return null;
        try {
            for (Object plugin : mWebApp.getPlugins()) {
                Object[] handlers = (Object[]) call(plugin, "getDocScriptingHandlers", new Class<?>[] {String.class}, getDocumentType());
                if (handlers == null) continue;
                for (Object h : handlers) {
                    if (h == null) continue;
                    String pre = (String) call(h, "getScriptPrefix", new Class<?>[0]);
                    String suf = (String) call(h, "getScriptSuffix", new Class<?>[0]);
                    String t = text.trim();
                    if (pre == null || suf == null || !t.startsWith(pre) || !t.endsWith(suf)) continue;
                    Object ok = call(h, "canELExpr", new Class<?>[] {Document.class, DocumentElement.class}, this, owner);
                    if (Boolean.FALSE.equals(ok)) continue;
                    Object elem = call(h, "createExprElement", new Class<?>[] {Document.class}, this);
                    if (!(elem instanceof DocumentElement)) continue;
                    DocumentElement de = (DocumentElement) elem;
                    de.setText(text);
                    TagDefinition td = owner.getTagDefinition();
                    TagAttribute ta = td == null ? null : td.getAttribute(attrName);
                    // elemkit ExpressionElem.setContext: records tag + attribute for variable lookup and assist
                    call(de, "setContext", new Class<?>[] {DocumentElement.class, TagAttribute.class},
                            owner, ta != null ? ta : new TagAttribute(attrName));
                    call(de, "setContainingTag", new Class<?>[] {DocumentElement.class, TagAttribute.class},
                            owner, ta != null ? ta : new TagAttribute(attrName));
                    return de;
                }
            }
        } catch (RuntimeException e) {
            System.err.println("mldoc: expression element for " + text + " failed: " + e);
        }
        return null;
    }

    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look further up
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name + ": " + e.getCause(), e.getCause());
            }
        }
        return null;
    }

    public String toString() { return getClass().getSimpleName() + "[" + getDocumentUrl() + "]"; }
}
