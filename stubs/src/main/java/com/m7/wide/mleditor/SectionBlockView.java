package com.m7.wide.mleditor;

public class SectionBlockView {
}
