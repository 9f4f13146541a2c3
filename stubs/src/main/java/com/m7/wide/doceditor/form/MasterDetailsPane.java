package com.m7.wide.doceditor.form;

public class MasterDetailsPane {
}
