package com.m7.wide.dialog;

public class MessageDialog {
}
