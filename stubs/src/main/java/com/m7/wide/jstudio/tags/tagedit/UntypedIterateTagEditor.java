package com.m7.wide.jstudio.tags.tagedit;

public class UntypedIterateTagEditor {
}
