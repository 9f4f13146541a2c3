package com.m7.wide.mleditor.resources;

public class ResourceKeys {
}
