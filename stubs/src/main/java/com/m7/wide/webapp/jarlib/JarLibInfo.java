// Stand-in for the IDE's description of one version of a downloadable jar library (read from a .jarlib file).
package com.m7.wide.webapp.jarlib;

public class JarLibInfo {
    private final String mVersion;
    private final String mBeaUrlVersion;
    private final String mDownloadSiteName;

    /**
     * @param version the version shown to the user (e.g. "1.1")
     * @param beaUrlVersion the exact version used in download URLs and folder names (e.g. "1.1.5")
     * @param downloadSiteName the name of the site the jars come from
     */
    public JarLibInfo(String version, String beaUrlVersion, String downloadSiteName) {
        mVersion = version;
        mBeaUrlVersion = beaUrlVersion;
        mDownloadSiteName = downloadSiteName;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getBeaUrlVersion() {
        return mBeaUrlVersion;
    }

    public String getDownloadSiteName() {
        return mDownloadSiteName;
    }

    public String toString() {
        return mVersion + " (" + mBeaUrlVersion + ")";
    }
}
