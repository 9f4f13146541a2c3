package com.m7.wide.jstudio.tags;

public class DefaultTagEditor {
}
