package com.m7.wide.project.artifact.collectors;

public class AbstractCollector {
}
