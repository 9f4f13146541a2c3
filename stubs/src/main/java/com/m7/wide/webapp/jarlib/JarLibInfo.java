package com.m7.wide.webapp.jarlib;

public class JarLibInfo {
}
