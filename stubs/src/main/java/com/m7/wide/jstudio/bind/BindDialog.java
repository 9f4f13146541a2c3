package com.m7.wide.jstudio.bind;

public class BindDialog {
}
