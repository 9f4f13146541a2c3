package com.m7.wide.project;

public interface ProjectResourceChangeListener {
}
