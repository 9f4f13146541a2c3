// Stand-in for the IDE's web application: a web root folder, URI resolution, document types and the plug-ins of the app.
package com.m7.wide.webapp;

import com.m7.wide.project.WebProject;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class WebApp {
    private static final RunManager RUN_MANAGER = new RunManager();
    private static final String[] NON_APP_PREFIXES = {"java.", "javax.", "jakarta.", "sun.", "com.sun.", "jdk."};

    private final WebProject mProject;
    private final File mWebRoot;
    private final FolderMapper mFolderMapper;
    private final List<WebAppPlugin> mPlugins = new ArrayList<>();

    public WebApp(WebProject project, File webRoot) {
        mProject = project;
        mWebRoot = webRoot.getAbsoluteFile();
        mFolderMapper = new FolderMapper(this);
    }

    public static RunManager getRunManager() {
        return RUN_MANAGER;
    }

    public WebProject getProject() {
        return mProject;
    }

    public File getWebRoot() {
        return mWebRoot;
    }

    /** URL of the web root folder, ending with "/". */
    public URL getRootUrl() {
        return toFolderUrl(mWebRoot);
    }

    public FolderMapper getFolderMapper() {
        return mFolderMapper;
    }

    public static URL toFileUrl(File file) {
        try {
            return file.getAbsoluteFile().toPath().normalize().toFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static URL toFolderUrl(File folder) {
        URL url = toFileUrl(folder);
        if (url.toString().endsWith("/"))
            return url;
        try {
            return new URL(url + "/");
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A web-app-absolute URI ("/WEB-INF/x.xml") or one relative to the web root -> file URL; a URI with a scheme as is. */
    public URL resolveUri(String uri) {
        return resolveUri(getRootUrl(), uri);
    }

    /** Resolves uri against base; "/..." is web-app-absolute (from the web root). Query and fragment are dropped. */
    public URL resolveUri(URL base, String uri) {
        if (uri == null)
            return null;
        uri = uri.trim();
        int cut = indexOfAny(uri, "?#");
        if (cut >= 0)
            uri = uri.substring(0, cut);
        try {
            if (uri.startsWith("/"))
                return toFileUrl(new File(mWebRoot, uri.substring(1)));
            if (uri.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*"))
                return new URL(uri);
            if (base == null)
                base = getRootUrl();
            File baseFile = urlToFile(base);
            if (baseFile == null)
                return new URL(base, uri);
            File dir = base.getPath().endsWith("/") ? baseFile : baseFile.getParentFile();
            return toFileUrl(new File(dir, uri));
        } catch (MalformedURLException | IllegalArgumentException e) {
            return null;
        }
    }

    private static int indexOfAny(String s, String chars) {
        for (int i = 0; i < s.length(); i++)
            if (chars.indexOf(s.charAt(i)) >= 0)
                return i;
        return -1;
    }

    /** resolveUri for each non-empty URI of the list, in order; unresolvable ones are left out. */
    public Collection<URL> resolveMultipleUri(Collection<String> uris) {
        List<URL> urls = new ArrayList<>();
        if (uris == null)
            return urls;
        for (String uri : uris) {
            if (uri == null || uri.trim().isEmpty())
                continue;
            URL url = resolveUri(uri.trim());
            if (url != null)
                urls.add(url);
        }
        return urls;
    }

    /** The web-app-absolute URI ("/x/y.jsp") of a file URL under the web root, or null when it is outside. */
    public String makeAbsoluteUri(URL url) {
        File file = urlToFile(url);
        if (file == null)
            return null;
        String root = mWebRoot.toPath().normalize().toString();
        String path = file.toPath().normalize().toString();
        if (path.equals(root))
            return "/";
        if (!path.startsWith(root + File.separator))
            return null;
        return path.substring(root.length()).replace(File.separatorChar, '/');
    }

    /** The file of a file: URL, or null. */
    public static File urlToFile(URL url) {
        if (url == null || !"file".equals(url.getProtocol()))
            return null;
        try {
            return new File(url.toURI()).getAbsoluteFile();
        } catch (Exception e) {
            return new File(url.getPath()).getAbsoluteFile();
        }
    }

    public static boolean sameFile(URL a, URL b) {
        File fa = urlToFile(a), fb = urlToFile(b);
        if (fa == null || fb == null)
            return a != null && a.equals(b);
        return fa.toPath().normalize().equals(fb.toPath().normalize());
    }

    /** True when the URI is served by a servlet mapping of the app (prefix "/x/*", extension "*.x" or exact pattern). */
    public boolean isMappedUri(String uri) {
        if (uri == null)
            return false;
        for (String pattern : getUrlPatterns()) {
            pattern = pattern.trim();
            if (pattern.startsWith("*.")) {
                if (uri.endsWith(pattern.substring(1)))
                    return true;
            } else if (pattern.endsWith("/*")) {
                String prefix = pattern.substring(0, pattern.length() - 2);
                if (uri.equals(prefix) || uri.startsWith(prefix + "/"))
                    return true;
            } else if (!pattern.equals("/") && pattern.equals(uri)) {
                return true;
            }
        }
        return false;
    }

    /** The url-patterns of the app's servlet mappings; none here. */
    protected List<String> getUrlPatterns() {
        return Collections.emptyList();
    }

    /** The document type of a URL: web.xml first, then each plug-in, then the host defaults by extension. */
    public String mapUrlToDocType(URL url) {
        if (url == null)
            return null;
        if (sameFile(url, resolveUri("/WEB-INF/web.xml")))
            return "text/xml/web-app";
        for (WebAppPlugin plugin : getPlugins()) {
            String type = plugin.mapUrlToDocType(url);
            if (type != null)
                return type;
        }
        String path = url.getPath().toLowerCase(Locale.ROOT);
        if (path.endsWith(".jsp") || path.endsWith(".jspx"))
            return "text/jsp";
        if (path.endsWith(".html") || path.endsWith(".htm"))
            return "text/html";
        if (path.endsWith(".xml"))
            return "text/xml";
        return null;
    }

    /** Creates the plug-ins from the registration data (descriptors with a class), then calls initPlugin on each. */
    protected void loadPlugins() {
        List<WebAppPlugin> created = new ArrayList<>();
        for (WebAppPluginMetaData md : WebAppPluginMetaData.getAllMetaData()) {
            String cls = md.getClassName();
            if (cls == null)
                continue;
            try {
                Constructor<?> ctor = Class.forName(cls, true, WebApp.class.getClassLoader())
                        .getConstructor(WebAppPluginMetaData.class, WebApp.class);
                created.add((WebAppPlugin) ctor.newInstance(md, this));
            } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
                System.err.println("Cannot create plug-in " + md + ": " + e);
            }
        }
        synchronized (mPlugins) {
            mPlugins.addAll(created);
        }
        for (WebAppPlugin plugin : created) {
            try {
                plugin.initPlugin();
            } catch (RuntimeException e) {
                System.err.println("Plug-in " + plugin + " failed to initialize: " + e);
                e.printStackTrace();
            }
        }
    }

    public WebAppPlugin getPlugin(String type) {
        for (WebAppPlugin plugin : getPlugins())
            if (plugin.getMetaData() != null && type.equals(plugin.getMetaData().getType()))
                return plugin;
        return null;
    }

    public List<WebAppPlugin> getPlugins() {
        synchronized (mPlugins) {
            return new ArrayList<>(mPlugins);
        }
    }

    /** A class visible to the app, or null. Here: the host's own classes. */
    public Class<?> loadClass(String className) {
        try {
            return Class.forName(className, false, WebApp.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** The data type of a class name; an unknown type when the class cannot be loaded. errors: not written to. */
    public DataType getDataType(String className, List errors) {
        return new DataType(className, this);
    }

    /** Package prefixes of classes that are not part of the application (platform classes). */
    public String[] getNonAppDataTypePrefixes() {
        return NON_APP_PREFIXES.clone();
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + mWebRoot + "]";
    }
}
