package com.m7.wide.project.artifact.action;

public class ArtifactAction {
}
