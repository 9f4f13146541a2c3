/*
 * Gives the JSF downloadable library provider its library metadata, choosing MyFaces or the Sun
 * reference implementation from the chosen library. The result is cached against the library name,
 * and getLiraryType reads the flag set while it is built.
 */
package com.m7.wide.jsf.facet;

import com.m7.util.ObjectUtil;
import com.m7.wide.eclipse.library.WsLibrary;
import com.m7.wide.eclipse.library.WsLibraryConfig;
import com.m7.wide.jsf.library.JsfConfigUtil;
import com.m7.wide.jsp.facet.DownloadableLibProviderInstallConfig;

public class JsfDownloadableLibProviderInstallConfig 
                        extends DownloadableLibProviderInstallConfig
                        implements IJsfLibraryProviderConfig
{
    private WsLibraryConfig mLibMetaData;
    private String mMetaDataLibName;
    private boolean mIsMyFaces;
    
    /**
     * The cache is rebuilt whenever the stored name is null or differs from getLibraryName(). A
     * missing or empty name therefore rebuilds it on every call.
     */
    public WsLibraryConfig getLibraryMetaData()
    {
        //Return a cached value if it is the same name as before
        if(mLibMetaData == null || 
           (mMetaDataLibName == null || ( ! ObjectUtil.equalObjects(mMetaDataLibName, getLibraryName()))))
        {
            mMetaDataLibName = getLibraryName();
            // An empty name is treated as no library, which keeps the MyFaces default. For
            // example, "" becomes null, mIsMyFaces stays true and the MyFaces config is built.
            if(mMetaDataLibName != null && mMetaDataLibName.length() == 0)
            {
                mMetaDataLibName = null;
            }
            mIsMyFaces = true;
            if(mMetaDataLibName != null)
            {
                WsLibrary lib = getLibraryManager().getWsLibrary(mMetaDataLibName);
                mIsMyFaces = JsfConfigUtil.isMyFaces(lib);
            }
            if(mIsMyFaces)
            {
                mLibMetaData = JsfConfigUtil.createMyFacesConfig();
            }
            else
            {
                mLibMetaData = JsfConfigUtil.createSunRIConfig();
            }
        }
        return mLibMetaData;
    }

    public int getLiraryType()
    {
        // The call is needed for its side effect, which brings mIsMyFaces up to date with the
        // current library name.
        getLibraryMetaData(); //This will initialize the libType flag
        return mIsMyFaces ? MY_FACES : SUN_RI;
    }
    
}
