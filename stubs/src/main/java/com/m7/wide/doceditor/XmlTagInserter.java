package com.m7.wide.doceditor;

public class XmlTagInserter {
}
