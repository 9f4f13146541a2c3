package com.m7.wide.jsf.jsp.core;

import com.m7.wide.mldoc.TagElem;

public class FacetElem extends TagElem {
}
