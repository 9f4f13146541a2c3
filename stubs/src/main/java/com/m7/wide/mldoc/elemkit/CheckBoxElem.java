// Stand-in for the IDE's check box marker: a form field rendered as one check box.
package com.m7.wide.mldoc.elemkit;

public interface CheckBoxElem {
}
