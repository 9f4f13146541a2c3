package com.m7.wide.jstudio.tags.treetagedit;

public interface LabelElem {
}
