package com.m7.wide.jstudio.converter;

public class ConvertUtil {
}
