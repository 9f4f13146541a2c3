package com.m7.wide.project;

public class ProjectExternalVarEvent {
}
