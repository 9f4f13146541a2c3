package com.m7.wide.project.artifact.collectors.helper;

public class DocArtifactCollectionHelper {
}
