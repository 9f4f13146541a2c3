package com.m7.wide.jsp;

public class PageDirectiveElem {
}
