package com.m7.wide.jstudio.tags.tagtable;

public class TagTableModel {
}
