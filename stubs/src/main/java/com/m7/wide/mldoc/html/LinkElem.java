package com.m7.wide.mldoc.html;

public class LinkElem {
}
