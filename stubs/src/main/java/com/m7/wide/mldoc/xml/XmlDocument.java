package com.m7.wide.mldoc.xml;

public class XmlDocument {
}
