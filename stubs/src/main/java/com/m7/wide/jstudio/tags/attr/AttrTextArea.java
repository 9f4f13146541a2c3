package com.m7.wide.jstudio.tags.attr;

public class AttrTextArea {
}
