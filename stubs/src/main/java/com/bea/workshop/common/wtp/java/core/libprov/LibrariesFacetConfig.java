// Stand-in for the workshop facet config that carries the chosen library provider's config.
package com.bea.workshop.common.wtp.java.core.libprov;

public class LibrariesFacetConfig {
    private IOperationConfig mLibrariesProviderOperationConfig;

    public LibrariesFacetConfig() {
    }

    public LibrariesFacetConfig(IOperationConfig config) {
        mLibrariesProviderOperationConfig = config;
    }

    public IOperationConfig getLibrariesProviderOperationConfig() {
        return mLibrariesProviderOperationConfig;
    }
}
