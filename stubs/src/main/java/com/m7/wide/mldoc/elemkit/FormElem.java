// Stand-in for the IDE's form element marker: a tag that holds form fields.
package com.m7.wide.mldoc.elemkit;

public interface FormElem {
}
