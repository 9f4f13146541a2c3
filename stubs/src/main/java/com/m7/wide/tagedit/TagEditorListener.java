package com.m7.wide.tagedit;

public interface TagEditorListener {
}
