package com.m7.wide.jwebapp.ui;

public class NewMethodWizard {
}
