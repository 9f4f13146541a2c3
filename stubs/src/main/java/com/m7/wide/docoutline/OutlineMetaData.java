package com.m7.wide.docoutline;

public class OutlineMetaData {
}
