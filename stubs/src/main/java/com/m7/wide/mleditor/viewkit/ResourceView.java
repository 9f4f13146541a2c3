package com.m7.wide.mleditor.viewkit;

public class ResourceView {
}
