package com.m7.swing.wizard;

public class WizardDialog {
}
