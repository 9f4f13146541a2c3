package com.m7.wide.mldoc.internal;

public class MutableBoolean {
}
