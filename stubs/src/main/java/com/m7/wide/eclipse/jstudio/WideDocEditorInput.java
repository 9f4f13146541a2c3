package com.m7.wide.eclipse.jstudio;

public class WideDocEditorInput {
}
