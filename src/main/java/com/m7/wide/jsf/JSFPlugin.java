package com.m7.wide.jsf;

import org.eclipse.core.runtime.Plugin;

public class JSFPlugin extends Plugin {
}
