package com.m7.wide.jstudio.util;

public class FontPreferences {
}
