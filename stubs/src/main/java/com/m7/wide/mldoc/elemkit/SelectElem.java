package com.m7.wide.mldoc.elemkit;

public interface SelectElem {
}
