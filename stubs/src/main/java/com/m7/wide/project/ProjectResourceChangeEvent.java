package com.m7.wide.project;

public class ProjectResourceChangeEvent {
}
