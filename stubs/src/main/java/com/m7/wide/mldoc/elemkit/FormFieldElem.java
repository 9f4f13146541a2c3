package com.m7.wide.mldoc.elemkit;

public class FormFieldElem {
}
