package com.m7.wide.mldoc;

public class ElementIteratorUtil {
}
