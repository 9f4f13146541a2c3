package com.m7.wide.jsf.jsp.html;

import com.m7.wide.mldoc.TagElem;

public class CommandButtonElem extends TagElem {
}
