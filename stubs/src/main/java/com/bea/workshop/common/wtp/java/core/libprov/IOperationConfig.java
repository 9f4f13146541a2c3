// Stand-in for the workshop library-provider operation config: the config of a library provider, naming the library it adds.
package com.bea.workshop.common.wtp.java.core.libprov;

public interface IOperationConfig {
    /** The chosen library, or null when none is chosen. */
    String getLibraryName();
}
