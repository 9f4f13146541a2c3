package com.m7.wide;

public class UrlMarker {
}
