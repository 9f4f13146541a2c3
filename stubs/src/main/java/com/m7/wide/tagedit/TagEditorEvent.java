package com.m7.wide.tagedit;

public class TagEditorEvent {
}
