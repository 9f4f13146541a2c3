// Stand-in for the IDE's Java web application: web.xml, and the project's Java sources compiled (javax.tools) and loaded.
package com.m7.wide.jwebapp;

import com.m7.wide.FileChangeNotifier;
import com.m7.wide.jwebapp.config.WebAppConfigDoc;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.WebApp;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class JavaWebApp extends WebApp {
    private final File mProjectFolder;
    private final File mSrcFolder;
    private final File mClassesFolder;
    private final ClassCache mClassCache = new ClassCache(this);
    private final CodeVarAnalyzer mCodeVarAnalyzer = new CodeVarAnalyzer();
    private final List<String> mBuildErrors = new ArrayList<>();

    private URLClassLoader mClassLoader;
    private int mClassLoaderChangeCount;

    private WebAppConfigDoc mAppConfig;
    private long mAppConfigStamp;
    private boolean mAppConfigLoading, mAppConfigTracked;
    private final FileChangeNotifier.ChangeListener mWebXmlListener = (url, kind) -> dropAppConfig();

    /** The web app of a project whose folder holds src/ and whose web root is given (normally project/WebContent). */
    public JavaWebApp(WebProject project, File webRoot) {
        super(project, webRoot);
        mProjectFolder = project != null ? project.getProjectFolder() : getWebRoot().getParentFile();
        mSrcFolder = new File(mProjectFolder, "src");
        mClassesFolder = new File(mProjectFolder, "build/classes");
        loadPlugins();
    }

    public File getSourceFolder() {
        return mSrcFolder;
    }

    /** Where the source of a (top-level or nested) class lives in the project: src/pkg/Outer.java. */
    public File getSourceFile(String className) {
        String top = className;
        int dollar = top.indexOf('$');
        if (dollar >= 0)
            top = top.substring(0, dollar);
        return new File(mSrcFolder, top.replace('.', File.separatorChar) + ".java");
    }

    /* ---- web.xml ---- */

    public File getWebXmlFile() {
        return new File(getWebRoot(), "WEB-INF/web.xml");
    }

    /** The parsed web.xml; re-read after the file changed. Null when it cannot be read. */
    public WebAppConfigDoc getAppConfig() {
        synchronized (this) {
            File file = getWebXmlFile();
            long stamp = file.lastModified();
            if (mAppConfig != null && stamp == mAppConfigStamp)
                return mAppConfig;
            if (mAppConfigLoading)
                return mAppConfig;
            mAppConfigLoading = true;
            try {
                URL url = toFileUrl(file);
                if (!mAppConfigTracked) {
                    FileChangeNotifier.track(url, mWebXmlListener);
                    mAppConfigTracked = true;
                }
                Document doc = DocumentFactory.createDocument(url, this);
                mAppConfig = doc instanceof WebAppConfigDoc w ? w : null;
                mAppConfigStamp = stamp;
            } catch (Exception e) {
                System.err.println("Cannot read " + file + ": " + e);
                mAppConfig = null;
            } finally {
                mAppConfigLoading = false;
            }
            return mAppConfig;
        }
    }

    private synchronized void dropAppConfig() {
        mAppConfig = null;
    }

    protected List<String> getUrlPatterns() {
        WebAppConfigDoc config = getAppConfig();
        return config == null ? new ArrayList<>() : config.getUrlPatterns();
    }

    /* ---- Java classes ---- */

    /** Compiles the project sources when they are newer than the last build, and returns the app's class loader. */
    public synchronized ClassLoader getClassLoader() {
        if (buildIfNeeded() || mClassLoader == null) {
            mClassLoader = new URLClassLoader(classPathUrls(true).toArray(new URL[0]), WebApp.class.getClassLoader());
            mClassLoaderChangeCount++;
        }
        return mClassLoader;
    }

    /** Number of times the app's class loader was (re)created, i.e. the classes were (re)built. */
    public int getClassLoaderChangeCount() {
        getClassLoader();
        return mClassLoaderChangeCount;
    }

    public Class<?> loadClass(String className) {
        if (className == null || className.isEmpty())
            return null;
        try {
            return Class.forName(className, false, getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** True when className is superName or one of its subtypes. */
    public boolean isSubClass(String className, String superName) {
        return DataType.isSubTypeOf(loadClass(className), superName);
    }

    public ClassCache getClassCache() {
        return mClassCache;
    }

    public CodeVarAnalyzer getCodeVarAnalyzer() {
        return mCodeVarAnalyzer;
    }

    private List<URL> classPathUrls(boolean withBuild) {
        List<URL> urls = new ArrayList<>();
        if (withBuild)
            urls.add(toFolderUrl(mClassesFolder));
        File webInf = new File(getWebRoot(), "WEB-INF");
        File classes = new File(webInf, "classes");
        if (classes.isDirectory())
            urls.add(toFolderUrl(classes));
        File[] jars = new File(webInf, "lib").listFiles((d, n) -> n.endsWith(".jar"));
        if (jars != null)
            for (File jar : jars)
                urls.add(toFileUrl(jar));
        return urls;
    }

    private static List<File> listFiles(File folder, String suffix, boolean match) {
        List<File> files = new ArrayList<>();
        if (!folder.isDirectory())
            return files;
        try (Stream<Path> s = Files.walk(folder.toPath())) {
            s.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(suffix) == match)
                    .forEach(p -> files.add(p.toFile()));
        } catch (IOException e) {
            return files;
        }
        return files;
    }

    /** Compiles src/**.java into build/classes when a source is newer than the last build; copies resources. */
    private boolean buildIfNeeded() {
        List<File> sources = listFiles(mSrcFolder, ".java", true);
        File stamp = new File(mClassesFolder, ".build-stamp");
        long newest = 0;
        for (File f : sources)
            newest = Math.max(newest, f.lastModified());
        List<File> resources = listFiles(mSrcFolder, ".java", false);
        for (File f : resources)
            newest = Math.max(newest, f.lastModified());
        if (sources.isEmpty() && resources.isEmpty() || stamp.isFile() && stamp.lastModified() >= newest)
            return false;
        long started = System.currentTimeMillis();
        mClassesFolder.mkdirs();
        mBuildErrors.clear();
        if (!sources.isEmpty())
            compile(sources);
        for (File res : resources) {
            Path target = mClassesFolder.toPath().resolve(mSrcFolder.toPath().relativize(res.toPath()));
            try {
                Files.createDirectories(target.getParent());
                Files.copy(res.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                mBuildErrors.add("Cannot copy " + res + ": " + e);
            }
        }
        try {
            Files.writeString(stamp.toPath(), String.valueOf(newest), StandardCharsets.UTF_8);
            stamp.setLastModified(Math.max(newest, started));
        } catch (IOException e) {
            mBuildErrors.add("Cannot write " + stamp + ": " + e);
        }
        return true;
    }

    /** Compiles the sources; files with errors are left out and the rest compiled again. */
    private void compile(List<File> sources) {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            mBuildErrors.add("No Java compiler available");
            return;
        }
        StringBuilder cp = new StringBuilder(System.getProperty("java.class.path", ""));
        for (URL u : classPathUrls(false))
            cp.append(File.pathSeparator).append(urlToFile(u));
        List<String> options = List.of("-d", mClassesFolder.getPath(), "-classpath", cp.toString(),
                "-encoding", "UTF-8", "-nowarn", "-proc:none", "-g");
        List<File> todo = new ArrayList<>(sources);
        while (!todo.isEmpty()) {
            DiagnosticCollector<JavaFileObject> diags = new DiagnosticCollector<>();
            try (StandardJavaFileManager fm = compiler.getStandardFileManager(diags, null, StandardCharsets.UTF_8)) {
                boolean ok = compiler.getTask(null, fm, diags, options, null, fm.getJavaFileObjectsFromFiles(todo)).call();
                if (ok)
                    return;
                Set<File> failed = new LinkedHashSet<>();
                for (Diagnostic<? extends JavaFileObject> d : diags.getDiagnostics()) {
                    if (d.getKind() != Diagnostic.Kind.ERROR)
                        continue;
                    mBuildErrors.add(d.toString());
                    if (d.getSource() != null)
                        failed.add(new File(d.getSource().toUri()).getAbsoluteFile());
                }
                int before = todo.size();
                todo.removeIf(f -> failed.contains(f.getAbsoluteFile()));
                if (todo.size() == before)
                    return;
            } catch (IOException | RuntimeException e) {
                mBuildErrors.add("Compilation failed: " + e);
                return;
            }
        }
    }
}
