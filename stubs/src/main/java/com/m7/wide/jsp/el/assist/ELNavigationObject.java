package com.m7.wide.jsp.el.assist;

public class ELNavigationObject {
}
