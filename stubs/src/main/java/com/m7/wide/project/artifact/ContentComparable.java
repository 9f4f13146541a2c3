package com.m7.wide.project.artifact;

public interface ContentComparable {
}
