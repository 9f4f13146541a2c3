package com.m7.wide.eclipse.library;

public class NewWsLibraryWizard {
}
