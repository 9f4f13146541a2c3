package com.m7.wide.jstudio.tags.attredit;

public class MultiValueFieldsAttrEditor {
}
