// Stand-in for the IDE's tag library: the tag definitions registered for one taglib uri.
package com.m7.wide.mldoc;

import com.m7.wide.ConfigException;
import com.m7.wide.mldoc.internal.Registry;
import java.util.*;

public class TagLibrary {
    private final String mUri;
    private final String mDefaultPrefix;
    private final Map<String, String> mProperties = new LinkedHashMap<>();
    private final Map<String, TagDefinition> mTags = new LinkedHashMap<>();

    public TagLibrary(String uri, String defaultPrefix) {
        mUri = uri;
        mDefaultPrefix = defaultPrefix;
    }

    /** The taglib registered for uri, or null when none is. */
    public static TagLibrary getTagLibrary(String uri, Document doc) throws ConfigException {
        return Registry.get().getTagLibrary(uri);
    }

    public String getUrl() { return mUri; }
    public String getUniqueId() { return mUri; }
    public Map<String, String> getProperties() { return mProperties; }
    public TagDefinition getTagDefinition(String name) { return name == null ? null : mTags.get(name); }
    public Collection<TagDefinition> getTagDefinitions() { return Collections.unmodifiableCollection(mTags.values()); }

    public TagDefinition addTagDefinition(String name) {
        TagDefinition td = mTags.get(name);
        if (td == null) mTags.put(name, td = createTagDefinition(name));
        return td;
    }

    protected TagDefinition createTagDefinition(String name) {
        return new com.m7.wide.jsp.JspTagDefinition(this, name);
    }

    public String toString() { return mUri; }
}
