package com.m7.wide.jwebapp.attredit;

public class JavaTypeAttrEditor {
}
