package com.bea.workshop.common.wtp.java.core.libprov;

public class LibrariesFacetConfig {
}
