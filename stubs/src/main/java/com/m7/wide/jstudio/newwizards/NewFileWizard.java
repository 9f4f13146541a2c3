package com.m7.wide.jstudio.newwizards;

public class NewFileWizard {
}
