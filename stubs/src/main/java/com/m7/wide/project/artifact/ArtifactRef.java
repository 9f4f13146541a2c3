package com.m7.wide.project.artifact;

public class ArtifactRef {
}
