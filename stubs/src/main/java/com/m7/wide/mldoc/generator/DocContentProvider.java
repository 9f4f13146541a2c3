package com.m7.wide.mldoc.generator;

public class DocContentProvider {
}
