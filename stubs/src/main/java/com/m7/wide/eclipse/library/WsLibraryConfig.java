// Stand-in for the IDE's library download description: the versions listed in a .jarlib file plus the user's choices.
package com.m7.wide.eclipse.library;

import com.m7.wide.ConfigException;
import com.m7.wide.webapp.jarlib.JarLibInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A .jarlib file is XML:
 * {@code <jarlib><version version="1.1" exact-version="1.1.5" download-site="Apache"/>...</jarlib>}
 * (exact-version defaults to version).
 */
public class WsLibraryConfig {
    private final File mJarlibFile;
    private final String mManagerName;
    private final List<JarLibInfo> mJarLibInfos = new ArrayList<>();
    private File mDownloadScratchLocation;
    private String mLibraryLabel, mLibraryName, mLibraryVersion, mLibraryExactVersion;
    private boolean mDownloadFromBea;

    public WsLibraryConfig(File jarlibFile, String managerName) throws ConfigException {
        mJarlibFile = jarlibFile;
        mManagerName = managerName;
        if (jarlibFile == null || !jarlibFile.isFile())
            throw new ConfigException("Library descriptor not found: " + jarlibFile);
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(jarlibFile)
                    .getDocumentElement();
            NodeList versions = root.getElementsByTagName("version");
            for (int i = 0; i < versions.getLength(); i++) {
                Element v = (Element) versions.item(i);
                String version = v.getAttribute("version");
                String exact = v.getAttribute("exact-version");
                mJarLibInfos.add(new JarLibInfo(version, exact.isEmpty() ? version : exact,
                        v.getAttribute("download-site")));
            }
        } catch (Exception ex) {
            throw new ConfigException("Cannot read library descriptor " + jarlibFile + ": " + ex.getMessage(), ex);
        }
    }

    public File getJarlibFile() { return mJarlibFile; }
    public WsLibraryManager getLibraryManager() { return WsLibraryManager.getManager(mManagerName); }

    public List<JarLibInfo> getJarLibInfoList() {
        return mJarLibInfos;
    }

    /** The entry of the given version, or null. */
    public JarLibInfo getJarLibInfo(String version) {
        for (JarLibInfo info : mJarLibInfos)
            if (info.getVersion().equals(version))
                return info;
        return null;
    }

    public void setDownloadScratchLocation(File folder) { mDownloadScratchLocation = folder; }
    public File getDownloadScratchLocation() { return mDownloadScratchLocation; }
    public void setLibraryLabel(String label) { mLibraryLabel = label; }
    public String getLibraryLabel() { return mLibraryLabel; }
    public void setLibraryName(String name) { mLibraryName = name; }
    public String getLibraryName() { return mLibraryName; }
    public void setLibraryVersion(String version) { mLibraryVersion = version; }
    public void setLibraryExactVersion(String version) { mLibraryExactVersion = version; }
    public String getLibraryExactVersion() { return mLibraryExactVersion; }
    public void setDownloadFromBea(boolean download) { mDownloadFromBea = download; }
}
