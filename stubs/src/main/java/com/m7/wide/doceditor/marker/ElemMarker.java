package com.m7.wide.doceditor.marker;

public class ElemMarker {
}
