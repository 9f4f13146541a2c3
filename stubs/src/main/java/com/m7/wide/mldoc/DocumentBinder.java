package com.m7.wide.mldoc;

public interface DocumentBinder {
}
