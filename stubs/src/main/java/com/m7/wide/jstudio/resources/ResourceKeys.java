package com.m7.wide.jstudio.resources;

public class ResourceKeys {
}
