package com.m7.wide.mleditor;

public class BlockView {
}
