package com.m7.wide.eclipse.dialog;

public class SwingWizardWrapper {
}
