package com.m7.wide.jstudio.tags.form;

public class FormWizard {
}
