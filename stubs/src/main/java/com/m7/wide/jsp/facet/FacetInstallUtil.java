// Stand-in for the IDE's facet-install helpers: the web project of an Eclipse project, web.xml merging, plug-in notification.
package com.m7.wide.jsp.facet;

import com.m7.util.FileUtil;
import com.m7.util.UrlUtil;
import com.m7.wide.FileChangeNotifier;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.WebAppPlugin;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FacetInstallUtil {

    private static File projectFolder(IProject project) {
        return project == null || project.getLocation() == null ? null : project.getLocation().toFile();
    }

    /** Makes sure the project folder has a web root (WebContent/WEB-INF). */
    public static void ensureValidWebProject(IProject project) throws CoreException {
        File folder = projectFolder(project);
        if (folder == null)
            throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.runtime", 1,
                    "project has no location", null));
        new File(folder, "WebContent/WEB-INF").mkdirs();
    }

    /** The web project over the project's folder, or null when it has no WebContent folder. */
    public static WebProject getValidWebProject(IProject project) {
        File folder = projectFolder(project);
        if (folder == null || !new File(folder, "WebContent").isDirectory())
            return null;
        return new WebProject(folder);
    }

    /**
     * Merges the children of the fragment's root element into the web app's WEB-INF/web.xml:
     * a child is added (before the closing root tag) unless the web.xml already has an element of
     * the same name whose key (text of its first child element, else its own text) is the same.
     */
    public static void updateWebXml(URL fragmentUrl, JavaWebApp webApp) throws IOException {
        File fragment = UrlUtil.getUrlFile(fragmentUrl);
        URL webXmlUrl = UrlUtil.resolveUri(webApp.getRootUrl(), "WEB-INF/web.xml");
        File webXml = UrlUtil.getUrlFile(webXmlUrl);
        if (fragment == null || !fragment.isFile() || webXml == null)
            return;
        if (!webXml.isFile()) {
            FileUtil.copyFile(fragment, webXml);
            FileChangeNotifier.fireFileChanged(webXmlUrl, FileChangeNotifier.ADDED);
            return;
        }
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            f.setValidating(false);
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Element fragRoot = f.newDocumentBuilder().parse(fragment).getDocumentElement();
            Element appRoot = f.newDocumentBuilder().parse(webXml).getDocumentElement();
            List<String> existing = new ArrayList<>();
            for (Node n = appRoot.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                    existing.add(key((Element) n));
            StringBuilder added = new StringBuilder();
            for (Node n = fragRoot.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element) || existing.contains(key((Element) n)))
                    continue;
                existing.add(key((Element) n));
                added.append("  ").append(serialize(n)).append('\n');
            }
            if (added.length() == 0)
                return;
            String text = FileUtil.readTextFile(webXml);
            int end = text.lastIndexOf("</" + appRoot.getTagName());
            if (end < 0)
                throw new IOException("no closing root tag in " + webXml);
            FileUtil.writeTextFile(webXml, text.substring(0, end) + added + text.substring(end));
            FileChangeNotifier.fireFileChanged(webXmlUrl, FileChangeNotifier.MODIFIED);
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new IOException("cannot merge " + fragmentUrl + " into " + webXml + ": " + ex.getMessage(), ex);
        }
    }

    private static String key(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return e.getTagName() + "|" + n.getTextContent().trim();
        return e.getTagName() + "|" + e.getTextContent().trim();
    }

    private static String serialize(Node n) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(n), new StreamResult(w));
        return w.toString();
    }

    /** Reports the files the install did not overwrite. */
    public static void showOverwriteFiles(Map files, WebProject project) {
        if (files != null && !files.isEmpty())
            System.out.println("Files not overwritten in " + project.getProjectFolder() + ": " + files.keySet());
    }

    /** Tells each plug-in that its facet was installed: its configuration changed. */
    public static void facetInstalled(IProject project, WebAppPlugin[] plugins, IProgressMonitor monitor, boolean isNew) {
        if (plugins != null)
            for (WebAppPlugin p : plugins)
                if (p != null)
                    p.configurationChanged();
    }
}
