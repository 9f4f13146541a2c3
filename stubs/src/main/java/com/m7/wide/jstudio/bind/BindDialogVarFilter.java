package com.m7.wide.jstudio.bind;

public interface BindDialogVarFilter {
}
