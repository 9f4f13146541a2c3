package com.m7.util;

public class ExceptionUtil {
}
