package com.m7.swing;

public class EditableListPanel {
}
