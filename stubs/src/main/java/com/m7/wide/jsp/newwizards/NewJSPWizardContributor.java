package com.m7.wide.jsp.newwizards;

public class NewJSPWizardContributor {
}
