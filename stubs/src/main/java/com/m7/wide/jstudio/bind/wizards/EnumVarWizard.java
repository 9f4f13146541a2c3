package com.m7.wide.jstudio.bind.wizards;

public class EnumVarWizard {
}
