// Stand-in for the workshop library-provider operation config: marks the config of a library provider.
package com.bea.workshop.common.wtp.java.core.libprov;

public interface IOperationConfig {
}
