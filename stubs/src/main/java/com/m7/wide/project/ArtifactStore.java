// Stand-in for the IDE's project artifact database: in memory, filled by collecting the project's documents.
package com.m7.wide.project;

import com.m7.wide.LogMgr;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.internal.DocumentCollector;
import com.m7.wide.project.artifact.Artifact;
import com.m7.wide.project.artifact.ArtifactException;
import com.m7.wide.project.artifact.ArtifactRef;
import com.m7.wide.project.artifact.ContentComparable;
import com.m7.wide.project.artifact.FileArtifact;
import com.m7.wide.project.artifact.FileArtifactRef;
import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.IFileArtifact;
import com.m7.wide.project.artifact.ProjectArtifact;
import com.m7.wide.project.artifact.WebAppArtifact;
import com.m7.wide.project.artifact.collectors.AbstractCollector;
import com.m7.wide.project.artifact.collectors.ArtifactCollectionMgr;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPlugin;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ArtifactStore implements IArtifactRetriever {
    private final WebProject mProject;
    private final ProjectArtifact mProjectArtifact;
    private final Map<WebApp, WebAppArtifact> mWebAppArtifacts = new IdentityHashMap<>();
    private final Map<File, FileArtifact> mFileArtifacts = new LinkedHashMap<>();
    /** Defined artifact -> the file artifact whose collection defined it, in definition order. */
    private final Map<IArtifact, IArtifact> mDefined = new LinkedHashMap<>();
    private final List<Reference> mReferences = new ArrayList<>();
    private final Map<File, Set<File>> mDependsOn = new LinkedHashMap<>();
    private final Set<File> mValidateFiles = new LinkedHashSet<>();
    private final Map<File, Long> mCollectionDates = new LinkedHashMap<>();
    private final List<IArtifact> mChanged = new ArrayList<>();

    public ArtifactStore(WebProject project) {
        mProject = project;
        mProjectArtifact = new ProjectArtifact(project);
    }

    public ProjectArtifact getProjectArtifact() {
        return mProjectArtifact;
    }

    public synchronized WebAppArtifact getWebAppArtifact(WebApp webApp) {
        if (webApp == null) {
            return null;
        }
        return mWebAppArtifacts.computeIfAbsent(webApp, w -> new WebAppArtifact(mProject));
    }

    public synchronized IFileArtifact getFileArtifact(File file) throws ArtifactException {
        if (file == null) {
            throw new ArtifactException("no file");
        }
        File key = canonical(file);
        FileArtifact fa = mFileArtifacts.get(key);
        if (fa == null) {
            fa = new FileArtifact(key, getWebAppArtifact(mProject.getWebApp(0)), mProject);
            mFileArtifacts.put(key, fa);
        }
        return fa;
    }

    public synchronized IArtifact findArtifact(IArtifact owner, String typeId, String name) {
        for (IArtifact a : mDefined.keySet()) {
            if (sameArtifact(owner, a.getOwner()) && Objects.equals(typeId, a.getTypeID())
                    && Objects.equals(name, a.getName())) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<IArtifact> getDefinedChilds(IArtifact owner, String typeId) {
        List<IArtifact> result = new ArrayList<>();
        for (IArtifact a : mDefined.keySet()) {
            if (sameArtifact(owner, a.getOwner()) && Objects.equals(typeId, a.getTypeID())) {
                result.add(a);
            }
        }
        return result;
    }

    /** Every defined artifact, in definition order. */
    public synchronized List<IArtifact> getDefinedArtifacts() {
        return new ArrayList<>(mDefined.keySet());
    }

    /** Defined artifacts of one type id. */
    public synchronized List<IArtifact> getDefinedArtifacts(String typeId) {
        List<IArtifact> result = new ArrayList<>();
        for (IArtifact a : mDefined.keySet()) {
            if (Objects.equals(typeId, a.getTypeID())) {
                result.add(a);
            }
        }
        return result;
    }

    /** Whether the artifact was defined by the collection of the given file artifact. */
    public synchronized boolean isDefinedBy(IArtifact artifact, IArtifact fileArtifact) {
        return mDefined.get(artifact) == fileArtifact;
    }

    public synchronized List<Reference> getReferences() {
        return new ArrayList<>(mReferences);
    }

    /** References whose source is the given artifact. */
    public synchronized List<Reference> getReferencesFrom(IArtifact source) {
        List<Reference> result = new ArrayList<>();
        for (Reference r : mReferences) {
            if (sameArtifact(source, r.getSource())) {
                result.add(r);
            }
        }
        return result;
    }

    /**
     * The artifact a ref names: the defined artifact under the resolved parent (or the root) with
     * the ref's type id and name; otherwise the ref's own placeholder, marked missing.
     */
    public synchronized IArtifact resolve(ArtifactRef ref) {
        if (ref == null) {
            return null;
        }
        if (ref instanceof FileArtifactRef) {
            try {
                return getFileArtifact(((FileArtifactRef) ref).getFile());
            } catch (ArtifactException e) {
                return null;
            }
        }
        IArtifact owner = ref.getParent() != null ? resolve(ref.getParent()) : ref.getRoot();
        IArtifact found = findArtifact(owner, ref.getTypeId(), ref.getName());
        if (found != null) {
            return found;
        }
        if (ref.getParent() == null && owner != null && ref.getTypeId().equals(owner.getTypeID())
                && Objects.equals(ref.getName(), owner.getName())) {
            return owner;
        }
        IArtifact created = ref.createArtifact(owner, mProject, true);
        if (created instanceof Artifact) {
            ((Artifact) created).setMissing(true);
        }
        return created;
    }

    public synchronized Set<File> getDependsOnFiles(File file) {
        Set<File> s = mDependsOn.get(canonical(file));
        return s == null ? new LinkedHashSet<>() : new LinkedHashSet<>(s);
    }

    public synchronized Set<File> getValidateFiles() {
        return new LinkedHashSet<>(mValidateFiles);
    }

    /** The collected file that depends on the given file (e.g. web.xml for a faces-config file), or null. */
    public synchronized File getDependentFile(File file) {
        File key = canonical(file);
        for (Map.Entry<File, Set<File>> e : mDependsOn.entrySet()) {
            if (!e.getKey().equals(key) && e.getValue().contains(key)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Artifacts of the last commit whose content differs from the artifact they replaced (sameContent). */
    public synchronized List<IArtifact> getChangedArtifacts() {
        return new ArrayList<>(mChanged);
    }

    /**
     * Replaces what an earlier collection of the helper's file recorded with what this one gathered. A new
     * artifact whose content differs from the one it replaces is reported changed, and the files that refer
     * to it are to be validated again.
     */
    public synchronized void commit(DocArtifactCollectionHelper helper) {
        IArtifact fileArtifact = helper.getArtifactFileBeignCollected();
        List<IArtifact> replaced = new ArrayList<>();
        mDefined.forEach((a, f) -> {
            if (f == fileArtifact) {
                replaced.add(a);
            }
        });
        mDefined.values().removeIf(f -> f == fileArtifact);
        mReferences.removeIf(r -> r.getCollectedFile() == fileArtifact);
        mChanged.clear();
        for (IArtifact a : helper.getDefinedArtifacts()) {
            mDefined.put(a, fileArtifact);
            for (IArtifact old : replaced) {
                if (sameArtifact(a, old) && a instanceof ContentComparable && !((ContentComparable) a).sameContent(old)) {
                    mChanged.add(a);
                }
            }
        }
        mReferences.addAll(helper.getReferences());
        for (Reference r : mReferences) {
            for (IArtifact a : mChanged) {
                if (r.getCollectedFile() != fileArtifact && sameArtifact(resolve(r.getRef()), a)) {
                    mValidateFiles.add(((IFileArtifact) r.getCollectedFile()).getFile());
                }
            }
        }
        File file = ((IFileArtifact) fileArtifact).getFile();
        Set<File> deps = new LinkedHashSet<>();
        for (File f : helper.getDependsOnFiles().keySet()) {
            deps.add(canonical(f));
        }
        mDependsOn.put(file, deps);
        for (File f : helper.getValidateFiles()) {
            mValidateFiles.add(canonical(f));
        }
        long now = System.currentTimeMillis();
        mCollectionDates.put(file, now);
        for (File f : helper.getCollectedFiles()) {
            mCollectionDates.put(canonical(f), now);
        }
    }

    // ---- collection driver (the host's part) ----

    /**
     * Collects all pages and config files under the web app's root: WEB-INF/web.xml first, then
     * every .jsp/.jspx/.html/.htm/.xml file that no collected file depends on.
     */
    public void collectWebApp() {
        File root = mProject.getWebRoot();
        File webXml = new File(root, "WEB-INF/web.xml");
        if (webXml.isFile()) {
            collectFile(webXml);
        }
        List<File> files = new ArrayList<>();
        listFiles(root, files);
        for (File f : files) {
            if (!canonical(f).equals(canonical(webXml)) && getDependentFile(f) == null) {
                collectFile(f);
            }
        }
    }

    private static void listFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        java.util.Arrays.sort(children);
        for (File c : children) {
            String n = c.getName().toLowerCase();
            if (c.isDirectory()) {
                listFiles(c, out);
            } else if (n.endsWith(".jsp") || n.endsWith(".jspx") || n.endsWith(".html") || n.endsWith(".htm")
                    || n.endsWith(".xml")) {
                out.add(c);
            }
        }
    }

    /**
     * Parses the file and collects it; a file that another collected file depends on is collected
     * through that file. Returns whether a collector reported collecting it.
     */
    public boolean collectFile(File file) {
        File dependent = getDependentFile(file);
        File target = dependent != null ? dependent : file;
        try {
            Document doc = DocumentFactory.createDocument(target.toURI().toURL(), mProject.getWebApp(0));
            return collectDocument(doc);
        } catch (Exception e) {
            LogMgr.getUnhandledExceptionLogger().error("collecting " + target, e);
            return false;
        }
    }

    /**
     * Collects one parsed document: each plug-in collector that wants the file collects it whole;
     * then (unless another file depends on it) every tag element's collectArtifacts runs through
     * DocumentCollector. The result replaces what the file recorded before.
     */
    public boolean collectDocument(Document doc) throws ArtifactException {
        WebApp webApp = doc.getWebApp() != null ? doc.getWebApp() : mProject.getWebApp(0);
        File file = toFile(doc.getDocumentUrl());
        DocArtifactCollectionHelper helper = new DocArtifactCollectionHelper(this, getFileArtifact(file), webApp);
        boolean collected = false;
        for (WebAppPlugin plugin : webApp.getPlugins()) {
            Collection<?> collectors = plugin.getArtifactCollectors();
            if (collectors == null) {
                continue;
            }
            for (Object c : collectors) {
                if (c instanceof AbstractCollector && ((AbstractCollector) c).fileNeedsCollectionOrValidation(file,
                        webApp)) {
                    collected |= ((AbstractCollector) c).collectArtifacts(helper, file,
                            doc.getElementIterator(null, 0, null), false);
                }
            }
        }
        if (getDependentFile(file) == null) {
            try {
                collected |= DocumentCollector.collectArtifacts(new ArtifactCollectionMgr(helper), doc, true);
            } catch (RuntimeException | AssertionError e) {
                LogMgr.getUnhandledExceptionLogger().error("collecting elements of " + file, e);
            }
        }
        helper.commit();
        return collected;
    }

    // ---- helpers ----

    /** Same artifact: identical, or same type id and name under the same owner. */
    public static boolean sameArtifact(IArtifact a, IArtifact b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return Objects.equals(a.getTypeID(), b.getTypeID()) && Objects.equals(a.getName(), b.getName())
                && sameArtifact(a.getOwner(), b.getOwner());
    }

    static File canonical(File f) {
        try {
            return f.getCanonicalFile();
        } catch (IOException e) {
            return f.getAbsoluteFile();
        }
    }

    static File toFile(URL url) {
        try {
            return new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            return new File(url.getPath());
        }
    }

    /** One recorded reference: who refers (source, in which collected file, where) to what (ref). */
    public static class Reference {
        private final IArtifact mCollectedFile;
        private final IArtifact mSource;
        private final ArtifactRef mRef;
        private final boolean mRequired;
        private final DocumentElement mElement;
        private final String mAttribute;
        private final int mOffset;
        private final int mLength;
        private final byte mKind;

        public Reference(IArtifact collectedFile, IArtifact source, ArtifactRef ref, boolean required,
                DocumentElement element, String attribute, int offset, int length, byte kind) {
            mCollectedFile = collectedFile;
            mSource = source;
            mRef = ref;
            mRequired = required;
            mElement = element;
            mAttribute = attribute;
            mOffset = offset;
            mLength = length;
            mKind = kind;
        }

        public IArtifact getCollectedFile() {
            return mCollectedFile;
        }

        public IArtifact getSource() {
            return mSource;
        }

        public ArtifactRef getRef() {
            return mRef;
        }

        public DocumentElement getElement() {
            return mElement;
        }

        public String getAttribute() {
            return mAttribute;
        }

        public int getOffset() {
            return mOffset;
        }

        public int getLength() {
            return mLength;
        }

        public byte getKind() {
            return mKind;
        }

        public String toString() {
            return mSource + " -> " + mRef + " @" + mOffset + "+" + mLength + " kind " + mKind;
        }
    }
}
