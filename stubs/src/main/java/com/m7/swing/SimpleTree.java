package com.m7.swing;

public class SimpleTree {
}
