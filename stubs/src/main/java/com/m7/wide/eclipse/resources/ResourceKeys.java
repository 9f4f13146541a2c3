package com.m7.wide.eclipse.resources;

public class ResourceKeys {
}
