package com.m7.wide.jsp.facet;

public class DownloadableLibProviderInstallConfig {
}
