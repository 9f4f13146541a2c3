package com.m7.wide.mldoc.css;

public class CssStyle {
}
